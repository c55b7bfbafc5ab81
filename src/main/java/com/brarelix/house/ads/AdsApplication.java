/*
 * Creates one AppOpenManager when the process starts, passing the application, and keeps it in a
 * public field.
 */
package com.brarelix.house.ads;

import android.app.Application;

/**
 * The application: follows the process lifecycle and shows the app open ad on each return to
 * the foreground.
 */
public class AdsApplication extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
