package com.brarelix.house.ads;

import unnamed.AppLifecycle;
import unnamed.CallLogger;
import unnamed.LifecycleAdapter;
import unnamed.LifecycleHost;

/**
 * Forwards process lifecycle events to AppOpenManager. Only ON_START is acted on.
 */
public class AppOpenManager_LifecycleAdapter implements LifecycleAdapter {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.appOpenManager = receiver;
    }

    @Override
    public void onLifecycleEvent(LifecycleHost owner, AppLifecycle.Event event, boolean onAny, CallLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass is skipped so onStart runs only once per start.
        if (onAny) {
            return;
        }
        if (event == AppLifecycle.Event.ON_START) {
            // With a logger present, onStart runs only if the logger approves the call.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
            return;
        }
    }
}
