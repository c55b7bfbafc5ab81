/*
 * Robolectric tests of AppOpenManager against the process lifecycle. A manager made while a unit
 * is stored under "aa2aj" loads an app-open ad, and it shows that ad as a dialog when the app
 * comes back to the foreground. setUp clears the static isShowingAd and, through
 * StubServer.processLifecycle, resets ProcessLifecycleOwner's state and provider. tearDown
 * unregisters the test's manager and sends ON_STOP. toBackground pauses and stops an activity and
 * lets the looper clock run so that the process lifecycle reports the stop. The last test calls
 * AppOpenManager_LifecycleAdapter directly instead of going through the lifecycle.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.brarelix.house.ads.AdsApplication;
import com.brarelix.house.ads.AppOpenManager;
import com.brarelix.house.ads.AppOpenManager_LifecycleAdapter;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private AdsApplication app;
    private AppOpenManager manager;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = (AdsApplication) RuntimeEnvironment.getApplication();
        // Static, so an ad left showing by an earlier test would keep the flag set and change what
        // the next test sees.
        AppOpenManager.isShowingAd = false;
        StubServer.processLifecycle();
    }

    /** The next test's application then joins a process in the background, as a new process is. */
    @After
    public void tearDown() {
        LifecycleRegistry lifecycle = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (manager != null) {
            // Left registered, this manager would also react to the next test's lifecycle events.
            lifecycle.removeObserver(manager);
        }
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Test
    public void showsTheAdEachTimeTheAppReturnsToTheForeground() {
        PrefsStore.putString(app, "aa2aj", "app-open-unit");
        manager = new AppOpenManager(app);
        // The first activity start brings the process to the foreground; running the looper lets
        // the ad load.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        // Another activity while the app is in the foreground is no return to it.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A real return: the process goes to the background, and starting the same activity again
        // sends ON_START, which shows the loaded ad and sets isShowingAd.
        toBackground(first);
        first.start();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppOpenManager.isShowingAd && dialog.isShowing());

        // Dismissing the ad clears the flag and loads a new ad in place of the one that was shown.
        dialog.dismiss();
        shadowOf(getMainLooper()).idle();
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(loaded, manager.appOpenAd);
        // The application's own manager was made before any "aa2aj": it never requests an ad.
        assertNull(app.appOpenManager.loadCallback);
    }

    @Test
    public void anAdThatFailsToShowIsReplacedByAFreshOne() {
        PrefsStore.putString(app, "aa2aj", "app-open-unit");
        manager = new AppOpenManager(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        AppOpenAd expired = manager.appOpenAd;
        // Five hours in the game: the stored ad has expired and fails to show.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(5));
        toBackground(activity);
        // The first return finds only the expired ad; no dialog opens, but a new ad replaces it,
        // and the next return shows that one.
        activity.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(expired, manager.appOpenAd);

        toBackground(activity);
        activity.restart().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onStartRunsOncePerEvent() {
        // The adapter wraps the application's own manager; each run of its onStart writes one
        // "AppOpenManager" log.
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(app.appOpenManager);
        MethodCallsLogger logger = new MethodCallsLogger();
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, logger);
        // The same MethodCallsLogger approves a method only once per event, so this second call
        // doesn't run onStart; a new logger lets it run again.
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, logger);
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenManager").size());
        adapter.callMethods(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START, false, new MethodCallsLogger());
        assertEquals(2, ShadowLog.getLogsForTag("AppOpenManager").size());
    }

    /** The app goes to the background: the process lifecycle reports it 700 ms after the last stop. */
    private static void toBackground(ActivityController<Activity> activity) {
        activity.pause().stop();
        // One second is past the 700 ms delay, so ON_STOP has been sent by the time this returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
