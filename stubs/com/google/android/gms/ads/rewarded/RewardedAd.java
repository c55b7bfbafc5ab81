// Stand-in for Google Mobile Ads' RewardedAd: a full-screen ad that grants its reward once shown.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        deliver(adUnitId, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean expired = hasExpired();
        show(activity);
        // Rewards as soon as the ad shows; the library rewards only once enough has been watched.
        if (!expired) {
            listener.onUserEarnedReward(new RewardItem() {
            });
        }
    }
}
