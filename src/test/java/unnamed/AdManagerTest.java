/*
 * Robolectric tests that drive the game activity's ad calls and check the results through
 * AdManager's fields, the dialogs shown and the log. setUp starts StubServer, builds
 * UnityPlayerActivity through its lifecycle, and waits for the app data before any test runs. Each
 * test ends by emptying an ad unit id in PrefsStore and checking that no further ad is shown.
 */
package unnamed;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private UnityPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.picasso();
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        StubServer.awaitAppData();
    }

    private View banner() {
        return activity.relBanner.getChildAt(0);
    }

    /**
     * Waits for the banner to have a height, then checks that relBanner's top plus the banner's
     * bottom equals the main layout's height, which means the banner's lower edge sits at the
     * bottom of the layout.
     */
    private void assertLoadedAtBottom() throws Exception {
        StubServer.await(() -> banner().getHeight() > 0);
        assertEquals(activity.main_layout.getHeight(), activity.relBanner.getTop() + banner().getBottom());
    }

    @Test
    public void bannerStaysAtTheBottomAndHidesAndShows() throws Exception {
        activity.showBannersADBottom("0");
        assertLoadedAtBottom();
        activity.hideBannersAD();
        assertEquals(View.GONE, banner().getVisibility());
        activity.showBannersAD();
        assertEquals(View.VISIBLE, banner().getVisibility());

        // A repeated onSukses must still leave a loaded banner at the bottom.
        activity.initBuild.listener.onSukses();
        assertLoadedAtBottom();
    }

    @Test
    public void rewardedAdTellsTheGameAndIsAskedAnewEachTime() throws Exception {
        // No rewarded ad is ready before createRewardVideo.
        assertFalse(activity.checkStaticVideoRewardReady());
        activity.createRewardVideo();
        StubServer.await(() -> activity.checkStaticVideoRewardReady());
        // Held five hours, the ad fails to show, and the next one loads.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(5));
        activity.showRewardVideo();
        StubServer.await(() -> activity.checkStaticVideoRewardReady());
        // This show succeeds, and its dialog stays up until it is dismissed below.
        activity.showRewardVideo();
        // The id is emptied before the dismissal, so the reload started by that dismissal uses the
        // empty id.
        PrefsStore.putString(activity, "rewarded_id", "");
        ShadowDialog.getLatestDialog().dismiss();
        // Idling runs the posted callbacks, so the close is reported before the log is read.
        shadowOf(getMainLooper()).idle();
        // The expected order is two loads (the first one and the reload after the failed show),
        // then success before close; the reload after the dismissal adds no third load line.
        assertEquals(Arrays.asList("JavaReceiver.receiveOnRewardLoaded: RewardedLoad", "JavaReceiver.receiveOnRewardLoaded: RewardedLoad",
                        "JavaReceiver.receiveOnRewardSuccess: Rewarded Success", "JavaReceiver.receiveOnRewardClosed: sukses"),
                ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).filter(m -> m.contains("Reward")).collect(Collectors.toList()));
        // With an empty ad unit nothing loads, and nothing is shown.
        assertFalse(activity.checkStaticVideoRewardReady());
        // An unchanged latest dialog shows that no new ad appeared.
        Dialog last = ShadowDialog.getLatestDialog();
        activity.showRewardVideo();
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialShowsAndTheNextLoadsAfterItCloses() throws Exception {
        // An interstitial loads during setup without the test asking for one.
        StubServer.await(() -> UnityPlayerActivity.iklanClass.isInterstitialReady());
        InterstitialAd waiting = UnityPlayerActivity.iklanClass.interstitialAd;
        // A repeated onSukses must not replace the interstitial that is already waiting.
        activity.initBuild.listener.onSukses();
        shadowOf(getMainLooper()).idle();
        assertSame(waiting, UnityPlayerActivity.iklanClass.interstitialAd);

        activity.showInterstitialsAD();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // Dismissing starts the reload from the dismiss callback.
        shown.dismiss();
        StubServer.await(() -> UnityPlayerActivity.iklanClass.isInterstitialReady());

        waiting = UnityPlayerActivity.iklanClass.interstitialAd;
        // After five hours the held ad fails to show, and the failure callback still loads a
        // different ad to replace it.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(5));
        activity.showInterstitialsAD();
        StubServer.await(() -> UnityPlayerActivity.iklanClass.isInterstitialReady());
        assertNotSame(waiting, UnityPlayerActivity.iklanClass.interstitialAd);

        // With an empty unit id, the reload after this show's dismissal yields no ad, so the final
        // show adds no dialog.
        PrefsStore.putString(activity, "interstitial_id", "");
        activity.showInterstitialsAD();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        Dialog last = ShadowDialog.getLatestDialog();
        activity.showInterstitialsAD();
        assertSame(last, ShadowDialog.getLatestDialog());
    }
}
