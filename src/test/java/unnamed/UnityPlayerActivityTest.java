/*
 * Robolectric tests of UnityPlayerActivity's own calls: vibration and toasts, and how lifecycle,
 * key, focus, memory, configuration and intent events reach mUnityPlayer, the banner AdView and
 * the "Unity" log. The second test starts StubServer and waits for the ads to initialise before it
 * adds a banner. It ends by unloading the player and destroying the activity.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.os.Vibrator;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @Test
    public void vibratesTheGivenMillisOr40AndShowsToasts() {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // The string is parsed as milliseconds; one that isn't a number, such as "abc", gives 40.
        a.Vibrate("200");
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        a.Vibrate("abc");
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        a.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleInputAndChangesReachThePlayerAndAds() throws Exception {
        StubServer.start();
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // onSukses would rebuild the banner, so it runs first.
        StubServer.awaitAppData();
        UnityPlayerActivity a = c.get();
        // The banner becomes the first child of relBanner, where the test reads it back.
        a.showBannersADTop("0");
        AdView banner = (AdView) a.relBanner.getChildAt(0);
        // Pausing the activity pauses both the player and the banner, and resuming undoes both.
        c.pause();
        assertTrue(a.mUnityPlayer.paused && banner.paused);
        c.resume();
        assertFalse(a.mUnityPlayer.paused || banner.paused);

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        a.onWindowFocusChanged(false);
        // Only one of these two trim levels reaches the player as lowMemory, which the count below
        // checks.
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        a.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(landscape);
        c.newIntent(new Intent("open.level"));
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, a.orientation);
        assertEquals("open.level", a.getIntent().getAction());
        String told = ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        assertTrue(told, told.contains("injectEvent: KeyEvent { action=ACTION_DOWN, keyCode=" + KeyEvent.KEYCODE_VOLUME_UP));
        // The 2 is ORIENTATION_LANDSCAPE's value, as the player receives it.
        assertTrue(told.contains("windowFocusChanged: false") && told.contains("configurationChanged: 2")
                && told.contains("newIntent: Intent { act=open.level"));
        assertEquals(1, told.split("lowMemory").length - 1);

        // Unloading the player moves the task to the back; destroy then kills the process and
        // empties iklanClass.banners.
        a.onUnityPlayerUnloaded();
        assertTrue(shadowOf(a).isTaskMovedToBack());
        c.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(UnityPlayerActivity.iklanClass.banners.isEmpty());
    }
}
