package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * A one-element array, so the lambda in start can set it; JUnit makes a new instance for each
     * test, so every test begins with false.
     */
    private final boolean[] sukses = new boolean[1];

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.picasso();
        // AppDataHelper.appData is static, so it would carry a value from an earlier test into the
        // app-data assertions and into the wait in tearDown.
        AppDataHelper.appData = "";
    }

    /** Lets this test's fetch finish, so that it can't set the app data of the next test. */
    @After
    public void tearDown() throws Exception {
        StubServer.await(() -> !AppDataHelper.getAppData().isEmpty() || !ShadowLog.getLogsForTag(AppInitializer.TAG).isEmpty());
    }

    /** Starts the activity as setup() does, noting when its own onSukses runs. */
    private UnityPlayerActivity start() {
        // Only create() has run here, so the listener can be swapped before the rest of the
        // lifecycle steps that setup() would run.
        ActivityController<UnityPlayerActivity> c = Robolectric.buildActivity(UnityPlayerActivity.class).create();
        final AppInitializer.Listener game = c.get().initBuild.listener;
        // The game's listener is captured first and called from the wrapper; setting only the flag
        // would leave the activity without its onSukses.
        c.get().initBuild.setListener(() -> { sukses[0] = true; game.onSukses(); });
        return c.start().postCreate(null).resume().visible().get();
    }

    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Running the main looper lets the click's handlers and any posted work finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static ShadowLog.LogItem lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // The last entry is the newest; with no entry for the tag, get(-1) throws and the test
        // fails.
        return logs.get(logs.size() - 1);
    }

    private static String started(UnityPlayerActivity a) {
        // Each call takes one intent off Robolectric's record, so repeated calls walk back through
        // the started activities.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void startAsksConsentFetchesAppDataAndSendsItToTheGame() throws Exception {
        UnityPlayerActivity a = start();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        // The consent dialog is already up after start, and its message carries the privacyUrl
        // string.
        assertTrue(shadowOf(consent).getMessage().toString().contains(a.getString(R.string.privacyUrl)));
        StubServer.await(() -> sukses[0]);
        // The fetched data has been stored through PrefsStore: the banner id and a list of three
        // house ads.
        assertEquals("banner-unit", PrefsStore.getString(a, "banner_id"));
        assertEquals(3, new JSONArray(PrefsStore.getString(a, "house_ads")).length());

        // requestDataApp hands the app data to the game, and the "Unity" log shows what
        // JavaReceiver.receiveOnDataApp received.
        a.requestDataApp();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDataHelper.getAppData().contains("Sky Runner"));
        assertEquals("JavaReceiver.receiveOnDataApp: " + AppDataHelper.getAppData(), lastLog("Unity").msg);

        // The negative button on the consent dialog stores "No" under GdprConsent.KEY.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("No", PrefsStore.getString(a, GdprConsent.KEY));
        GdprConsent again = new GdprConsent(a, "", "http://x");
        again.show();
        // Once an answer is stored, show() on a new GdprConsent opens no dialog, so the latest is
        // still the first one; test mode shows it again.
        assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
        again.setTestMode(true);
        again.show();
        assertNotSame(consent, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void analyticsLogBlankValueAsDashAndErrors() {
        UnityPlayerActivity a = start();
        // A blank value, here one space, is logged as "-".
        a.SendDataEventAnalistic("level", " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("level = -", lastLog(AdAnalytics.TAG).msg);
        // Errors are logged at Log.ERROR, with both the name and the message in the text.
        a.SendDataErorrAnalistic("load", "boom");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowLog.LogItem error = lastLog(AdAnalytics.TAG);
        assertEquals(Log.ERROR, error.type);
        assertTrue(error.msg.contains("load") && error.msg.contains("boom"));
    }

    @Test
    public void updateMessageStaysAndOpensStoreUntilDestroy() {
        UnityPlayerActivity a = start();
        a.checkAppAntiBadai();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the store but leaves the dialog up, because it can't be
        // cancelled; only initBuild.destroy() dismisses it.
        AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(a.Antibadai, shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(dialog.isShowing());
        assertEquals("market://details?id=" + a.getPackageName(), started(a));
        a.initBuild.destroy();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyAndStoreLinksStartViewIntents() {
        UnityPlayerActivity a = start();
        // The three calls run in this order, so started() returns their links in the reverse
        // order.
        a.openPrivacyURL();
        a.moreAppOnApplicationPlayStore();
        a.openApplicationPlayStore();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity gives the latest first
        assertEquals("market://details?id=" + a.getPackageName(), started(a));
        assertEquals("market://search?q=pub:" + a.getString(R.string.godev_name), started(a));
        assertEquals(a.getString(R.string.privacyUrl), started(a));
    }

    @Test
    public void rateUsGameNotShownAgainOnceRateChosen() {
        UnityPlayerActivity a = start();
        a.showRateUsDialogGame();
        shadowOf(Looper.getMainLooper()).idle();
        // "Later" only dismisses the dialog, so the next call shows a new one.
        AlertDialog later = click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        a.showRateUsDialogGame();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog rate = click(AlertDialog.BUTTON_POSITIVE);
        assertNotSame(later, rate);
        assertEquals("market://details?id=" + a.getPackageName(), started(a));
        // After the rate button, showRateUsDialogGame shows nothing new, while showRateUsDialog
        // still shows a dialog.
        a.showRateUsDialogGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
        a.showRateUsDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void serverStoppedStartCompletesWithoutOnSukses() throws Exception {
        // With no server the fetch fails: the initialiser logs under its tag, onSukses never runs,
        // and the app data and banner_id stay empty.
        StubServer.stop();
        UnityPlayerActivity a = start();
        StubServer.await(() -> !ShadowLog.getLogsForTag(AppInitializer.TAG).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sukses[0]);
        assertEquals("", AppDataHelper.getAppData());
        assertEquals("", PrefsStore.getString(a, "banner_id"));
    }
}
