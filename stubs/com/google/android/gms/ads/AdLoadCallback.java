// Stand-in for Google Mobile Ads' AdLoadCallback: hears whether a full-screen ad loaded.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);
}
