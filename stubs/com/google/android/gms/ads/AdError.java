// Stand-in for Google Mobile Ads' AdError: the reason an ad failed.
package com.google.android.gms.ads;

public class AdError {
    public final String message;

    /**
     * Takes only a message; the library's AdError is built from a code, a message and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
