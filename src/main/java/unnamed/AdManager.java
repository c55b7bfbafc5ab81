/*
 * Loads and shows one interstitial and one rewarded ad for one activity, and adds banners to the
 * containers it is given. Each full-screen ad waits in a field until it is shown. Showing clears
 * the field first, and the dismiss or show-failure callback loads the next ad. Banners are kept in
 * a list, so the lifecycle methods can pause, resume, hide, show, reload and destroy them all
 * together.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The network ads: banners, one interstitial and one rewarded ad, with their ad units read from
 * PrefsStore when they load.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * The context is used for loading and preferences, and the activity for showing ads and
     * building AdViews.
     */
    public final Context context;
    public final Activity activity;
    /**
     * Every AdView added by addBanner, in the order it was added; only destroyBanners empties it.
     */
    public final List<AdView> banners = new ArrayList<>();
    /**
     * A loaded interstitial waiting to be shown; null when none has loaded or it has already been
     * handed to show.
     */
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    /**
     * The rewarded callbacks call this directly, so it must be set before reloadRewardedAds or
     * showReward runs.
     */
    public RewardListener rewardListener;
    /**
     * Reset by each showReward and set by the earned-reward callback, so onRewardClosed reports
     * whether this showing granted the reward.
     */
    public boolean rewardEarned;

    public AdManager(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * The result of initialisation is only logged; nothing below waits for it.
     */
    public void initAds() {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d(TAG, "Ads initialised");
            }
        });
    }

    /** Loads the interstitial unless one is already waiting. */
    public void loadAllInterstitials() {
        // Only an ad that is already held stops a new load; a load still in progress does not.
        if (interstitialAd != null) {
            return;
        }
        // An id changed in PrefsStore takes effect from the next load.
        InterstitialAd.load(context, PrefsStore.getString(context, "interstitial_id"), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // There is no retry: interstitialAd stays null until a later call loads
                        // one.
                        Log.d(TAG, "Interstitial failed: " + loadAdError.getMessage());
                    }
                });
    }

    public boolean isInterstitialReady() {
        return interstitialAd != null;
    }

    /**
     * Needs isInterstitialReady() to be true, because interstitialAd is used at once.
     */
    public void showInterstitial() {
        // Both endings load the replacement, so after every show, whether it closed or failed, one
        // interstitial is being fetched again.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                loadAllInterstitials();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadAllInterstitials();
            }
        });
        // The field is cleared before show, so the same ad is never shown twice and the guard in
        // loadAllInterstitials does not block the reload from the callback.
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    /**
     * Unlike loadAllInterstitials this has no guard: each call starts a load, and the last one to
     * finish replaces any ad that is held.
     */
    public void reloadRewardedAds() {
        RewardedAd.load(context, PrefsStore.getString(context, "rewarded_id"), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        // onRewardLoaded fires after every successful load, including the reloads
                        // after each show.
                        rewardedAd = ad;
                        rewardListener.onRewardLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "Rewarded ad failed: " + loadAdError.getMessage());
                    }
                });
    }

    public boolean isRewardReady() {
        return rewardedAd != null;
    }

    /** The listener hears the reward and the close, then the next one loads, as it does after a failed show. */
    public void showReward() {
        // Without a held ad nothing is shown and no listener method is called.
        if (rewardedAd == null) {
            return;
        }
        rewardEarned = false;
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // A failed show reaches only the reload below; onRewardClosed is reported only
                // after a real dismissal.
                rewardListener.onRewardClosed(rewardEarned);
                reloadRewardedAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                reloadRewardedAds();
            }
        });
        // Cleared before show, so isRewardReady stays false until the reload's onAdLoaded, and a
        // second showReward in the meantime does nothing.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                rewardEarned = true;
                rewardListener.onRewardSuccess();
            }
        });
    }

    /** Type 0 is the standard size, others the large one. */
    public void showBanner(ViewGroup container, int type) {
        addBanner(container, type, PrefsStore.getString(context, "banner_id"));
    }

    public void showBannerOnly(ViewGroup container, int type) {
        addBanner(container, type, PrefsStore.getString(context, "banner_only_id"));
    }

    /**
     * Each call adds a new AdView to both the container and banners, so calling it twice gives two
     * banners.
     */
    private void addBanner(ViewGroup container, int type, String adUnitId) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(type == 0 ? AdSize.BANNER : AdSize.LARGE_BANNER);
        // The view is attached before it loads, and it is recorded so that the later pause,
        // resume, hide and reload calls reach it.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        banners.add(adView);
    }

    /**
     * Only visibility changes; the banners stay loaded and stay in their containers.
     */
    public void hideBanners() {
        for (AdView banner : banners) {
            banner.setVisibility(View.GONE);
        }
    }

    public void showBanners() {
        for (AdView banner : banners) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this, pause, resume and reload calls no longer reach the old banners; the views are
     * not removed from their containers.
     */
    public void destroyBanners() {
        for (AdView banner : banners) {
            banner.destroy();
        }
        banners.clear();
    }

    /**
     * Forwards pause to every banner; resumeAds is its counterpart.
     */
    public void pauseAds() {
        for (AdView banner : banners) {
            banner.pause();
        }
    }

    public void resumeAds() {
        for (AdView banner : banners) {
            banner.resume();
        }
    }

    /**
     * Also drops the held full-screen ads, so isInterstitialReady and isRewardReady are false
     * until a new load finishes.
     */
    public void destroyAds() {
        destroyBanners();
        interstitialAd = null;
        rewardedAd = null;
    }

    /**
     * newConfig is not read: every banner requests a fresh ad with its existing size and unit id.
     */
    public void updateOrientation(Configuration newConfig) {
        for (AdView banner : banners) {
            banner.loadAd(new AdRequest.Builder().build());
        }
    }
}
