package com.brarelix.house.ads;

import android.app.Application;

import unnamed.ProcessLifecycleHost;

/**
 * The application: follows the process lifecycle and shows the app open ad on each return to
 * the foreground.
 */
public class AdsApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleHost.init(this);
        appOpenManager = new AppOpenManager(this);
    }
}
