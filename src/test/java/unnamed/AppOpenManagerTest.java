package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.brarelix.house.ads.AdsApplication;
import com.brarelix.house.ads.AppOpenManager;
import com.brarelix.house.ads.AppOpenManager_LifecycleAdapter;
import com.google.android.gms.ads.appopen.AppOpenAd;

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

    @Before
    public void setUp() {
        app = (AdsApplication) RuntimeEnvironment.getApplication();
        AppOpenManager.isShowingAd = false;
    }

    @Test
    public void showsTheAdEachTimeTheAppReturnsToTheForeground() {
        PrefsStore.putString(app, "aa2aj", "app-open-unit");
        AppOpenManager manager = new AppOpenManager(app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        AppOpenAd loaded = manager.appOpenAd;
        assertNotNull(loaded);
        // Another activity while the app is in the foreground is no return to it.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        first.pause().stop().start();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppOpenManager.isShowingAd && dialog.isShowing());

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
        AppOpenManager manager = new AppOpenManager(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        AppOpenAd expired = manager.appOpenAd;
        // Five hours in the game: the stored ad has expired and fails to show.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(5));
        activity.pause().stop().restart().resume();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotSame(expired, manager.appOpenAd);

        activity.pause().stop().restart().resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onStartRunsOncePerEvent() {
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(app.appOpenManager);
        CallLogger logger = new CallLogger();
        adapter.onLifecycleEvent(ProcessLifecycleHost.get(), AppLifecycle.Event.ON_START, false, logger);
        adapter.onLifecycleEvent(ProcessLifecycleHost.get(), AppLifecycle.Event.ON_START, false, logger);
        assertEquals(1, ShadowLog.getLogsForTag("AppOpenManager").size());
        adapter.onLifecycleEvent(ProcessLifecycleHost.get(), AppLifecycle.Event.ON_START, false, new CallLogger());
        assertEquals(2, ShadowLog.getLogsForTag("AppOpenManager").size());
    }
}
