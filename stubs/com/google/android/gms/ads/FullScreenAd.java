// Stand-in for Google Mobile Ads: the part shared by the app open, interstitial and rewarded ads.
// A shown ad is a plain dialog, and closing it reports the dismissal. An ad held longer than four
// hours has expired and fails to show.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

public class FullScreenAd {
    public static final long EXPIRY_MILLIS = 4 * 60 * 60 * 1000L;

    public FullScreenContentCallback fullScreenContentCallback;
    public final long loadedAt = SystemClock.elapsedRealtime();

    /** Reports on the main thread, after the caller returns: loaded for an ad unit, failed for an empty one. */
    public static <T extends FullScreenAd> void deliver(final String adUnitId, final T ad, final AdLoadCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The result rests only on whether the ad unit is empty; no request is sent, unlike
            // the library.
            if (adUnitId.isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError("Empty ad unit"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public boolean hasExpired() {
        return SystemClock.elapsedRealtime() - loadedAt > EXPIRY_MILLIS;
    }

    public void show(Activity activity) {
        if (hasExpired()) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has expired"));
            return;
        }
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(getClass().getSimpleName());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> fullScreenContentCallback.onAdDismissedFullScreenContent());
        dialog.show();
        // Never calls onAdImpression, which the library reports once the ad is seen.
        fullScreenContentCallback.onAdShowedFullScreenContent();
    }
}
