/*
 * Loads and shows a Google Mobile Ads app-open ad when the app as a whole comes to the foreground.
 * The constructor registers for activity callbacks, which keep currentActivity set to the last
 * started or resumed screen. It also registers with the process lifecycle, so onStart runs on each
 * ON_START. onStart calls showAdIfAvailable, which shows a stored ad on currentActivity or else
 * asks loadAd for one. Dismissing an ad, or failing to show it, clears it and loads the next.
 * appOpenAd and the static isShowingAd flag are the state these paths share.
 */
package com.brarelix.house.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import unnamed.PrefsStore;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public String adUnitId;
    public AppOpenAd appOpenAd = null;

    /**
     * Static, so every instance sees the same flag. It turns true only once the SDK reports the ad
     * on screen, and turns false again on dismissal.
     */
    public static boolean isShowingAd = false;

    /**
     * Set by onActivityStarted and onActivityResumed. Set to null when any activity is destroyed,
     * even one that was not the current one.
     */
    public Activity currentActivity;
    public final Application application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // The unit id is read once, here. If it is null or empty, loadAd never sends a request.
        adUnitId = PrefsStore.getString(this.application, "aa2aj");
        // The completion listener is empty, so no load waits for initialization to finish.
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // From here on, onStart runs each time the process lifecycle reaches ON_START. If the
        // process is already started, the observer is brought up to that state at once.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Create a new ad request.
     */
    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // When an ad is on screen or none is stored, the else branch starts a load instead. So the
        // first foreground only fetches an ad, and a later foreground shows it.
        if (!isShowingAd && isAdAvailable()) {
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The ad must be cleared before loadAd runs, because loadAd returns
                            // early while appOpenAd is non-null and would otherwise fetch no
                            // replacement.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // An ad that failed to show is not kept; the next one loads instead.
                            appOpenAd = null;
                            loadAd();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            // While this flag is true, a second ON_START skips the show branch.
                            // Its loadAd call then returns early, since the ad is still stored.
                            isShowingAd = true;
                        }
                    });
            // The ad appears on whichever activity the lifecycle callbacks recorded last.
            appOpenAd.show(currentActivity);

        } else {
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }
        // A missing or empty unit id ends the call with no request made and no ad stored.
        if (adUnitId == null || adUnitId.isEmpty()) {
            appOpenAd = null;
            return;
        }
        Log.d("tttt",adUnitId);
        // A failed load leaves appOpenAd null, so the next ON_START tries again through
        // showAdIfAvailable's else branch.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        // Request an ad.
        AppOpenAd.load(application,adUnitId, createAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * The generated adapter in this package calls this method for ON_START events.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
