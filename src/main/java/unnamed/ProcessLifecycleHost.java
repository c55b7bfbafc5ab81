package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The lifecycle of the whole process: ON_START when an activity starts while none was started,
 * ON_STOP when the last started one stops.
 */
public class ProcessLifecycleHost implements LifecycleHost, Application.ActivityLifecycleCallbacks {
    public static ProcessLifecycleHost instance = new ProcessLifecycleHost();

    public final AppLifecycle lifecycle = new AppLifecycle(this);
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int startedCount;

    public static ProcessLifecycleHost get() {
        return instance;
    }

    /** Starts afresh and follows the activities of the application. */
    public static void init(Application application) {
        instance = new ProcessLifecycleHost();
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public AppLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            // Posted, so the other callbacks have seen the starting activity first.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    lifecycle.handleEvent(AppLifecycle.Event.ON_START);
                }
            });
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            lifecycle.handleEvent(AppLifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
