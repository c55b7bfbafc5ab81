/*
 * Robolectric tests of the house ads. UnityPlayerActivity reads a JSON list stored under
 * "house_ads" in PrefsStore and shows its entries as an image screen, a video screen, a dialog, a
 * more-games list or mini data. game() builds the activity and waits until the first fetch from
 * StubServer has stored that list. open() starts one of the ad screens with the same extras the
 * activity sends. events records what an AdEventListener receives, for the tests that register it
 * with a listener store. Several tests set "house_ads" to "[]" before closing an ad, so the reload
 * that follows finds no entry.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.brarelix.house.ads.HouseAds.InterstitialActivityPotrait;
import com.brarelix.house.ads.HouseAds.VideoActivityLandscape;
import com.brarelix.house.ads.HouseAds.VideoActivityPotrait;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    final List<String> events = new ArrayList<>();
    /**
     * Each event is appended in order, so tests compare the whole list at once.
     */
    final AdEventListener listener = events::add;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.picasso();
    }

    UnityPlayerActivity game() throws Exception {
        UnityPlayerActivity a = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        StubServer.await(() -> !PrefsStore.getString(a, "house_ads").isEmpty());
        return a;
    }

    <T extends Activity> T open(Class<T> screen, Intent extras) {
        // ShadowMediaPlayer.MediaInfo takes a duration and a preparation delay: a 60 000 ms clip
        // that is ready at once, so the video screen can prepare and play the Extra2 source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(extras.getStringExtra("Extra2")),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        return Robolectric.buildActivity(screen, extras).setup().get();
    }

    <T extends Activity> T open(Class<T> screen, String id, String media, boolean longTimer) {
        // Extra1 is the ad's id, Extra2 its media, Extra3 the link that a click opens, and Extra4
        // selects the longer back countdown.
        return open(screen, new Intent().putExtra("Extra1", id).putExtra("Extra2", media)
                .putExtra("Extra3", "market://details?id=" + id).putExtra("Extra4", longTimer));
    }

    @Test
    public void showHouseAdsInterstitialStartsAHouseAdThatReloadsWhenClosed() throws Exception {
        UnityPlayerActivity a = game();
        a.createHouseAdsInterstitial();
        // The interstitial is ready only once its media has been fetched, which happens on other
        // threads.
        StubServer.await(() -> a.houseAdsInterstitial.isReady());
        a.showHouseAdsInterstitial();
        Intent i = shadowOf(a).getNextStartedActivity();
        // The activity starts either the video screen or the image screen, so the test accepts
        // both and checks the extras of the one it got.
        boolean video = i.getComponent().getClassName().equals(VideoActivityPotrait.class.getName());
        if (!video) assertEquals(InterstitialActivityPotrait.class.getName(), i.getComponent().getClassName());
        // Extra1 is a 1-based position in the stored list: "1" reads entry 0.
        JSONObject ad = HouseAdsList.read(a).get(Integer.parseInt(i.getStringExtra("Extra1")) - 1);
        assertEquals(ad.getString(video ? "video" : "image"), i.getStringExtra("Extra2"));
        assertEquals(ad.getString("link"), i.getStringExtra("Extra3"));
        // A video screen is never started with Extra4 set to true.
        assertFalse(i.getBooleanExtra("Extra4", true) && video);

        Activity shown = video ? open(VideoActivityPotrait.class, i) : open(InterstitialActivityPotrait.class, i);
        // Seven seconds is past the countdown that holds back when Extra4 is false, so back can
        // close the screen.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // With the list emptied, the reload that closing starts finds no entry, so the ad ends up
        // not ready.
        PrefsStore.putString(a, "house_ads", "[]");
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        assertFalse(video ? a.houseAdsVideo.isReady() : a.houseAdsInterstitial.isReady());
    }

    @Test
    public void interstitialShowsImageAndClickLogsAndOpensLink() throws Exception {
        InterstitialListenerStore.getInstance().setListener(listener);
        InterstitialActivityPotrait a = open(InterstitialActivityPotrait.class, "1", "http://127.0.0.1:8080/sky.png", false);
        // ON_SHOW arrives as soon as the screen is created.
        assertEquals(List.of("ON_SHOW"), events);
        ImageView image = a.findViewById(R.id.image);
        // Picasso loads the image from StubServer in the background, so the drawable appears only
        // later.
        StubServer.await(() -> image.getDrawable() != null);
        // One click logs the ad under "AdAnalytics", opens the Extra3 link, finishes the screen
        // and reports ON_CLOSE.
        image.performClick();
        assertTrue(ShadowLog.getLogsForTag("AdAnalytics").get(0).msg.contains("InterClick ad=1"));
        assertEquals("market://details?id=1", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
        assertEquals(List.of("ON_SHOW", "ON_CLOSE"), events);
    }

    @Test
    public void videoPlaysAndBackWaitsForTheCountdown() {
        VideoListenerStore.getInstance().setListener(listener);
        VideoActivityPotrait a = open(VideoActivityPotrait.class, "3", "http://127.0.0.1:8080/lava.mp4", false);
        // After one second the video plays, but back is still ignored; at seven seconds in total
        // it closes the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(a.mediaPlayer.isPlaying());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertEquals(List.of("ON_SHOW", "ON_CLOSE"), events);
    }

    @Test
    public void extra4KeepsBackBlockedLonger() {
        VideoActivityLandscape a = open(VideoActivityLandscape.class, "2", "http://127.0.0.1:8080/ocean.mp4", true);
        // With Extra4 true, seven seconds is still too early; at 32 seconds in total, back closes
        // the screen.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void interstitialsCPShowsDialogAndClosingLoadsTheNext() throws Exception {
        UnityPlayerActivity a = game();
        a.createInterstitialsCP();
        // The dialog is ready once the activity has picked an entry and loaded it.
        StubServer.await(() -> a.houseAdsDialog.isReady());
        a.showInterstitialsCP();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        StubServer.await(() -> ((ImageView) d.findViewById(R.id.image)).getDrawable() != null);
        PrefsStore.putString(a, "house_ads", "[]");
        // The close button dismisses the dialog, and the reload from the emptied list leaves
        // nothing ready.
        d.findViewById(R.id.button_close).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.houseAdsDialog.isReady());
    }

    @Test
    public void moreGamesListsTheGamesAndOpensTheChosenOne() throws Exception {
        UnityPlayerActivity a = game();
        a.showHouseAdsMoreGameDialog();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The items are the entries' names in list order; clicking item 1 opens the link of the
        // second entry.
        assertArrayEquals(new CharSequence[]{"Sky Runner", "Ocean Quest", "Lava Dash"}, shadowOf(d).getItems());
        shadowOf(d).clickOnItem(1);
        assertEquals("market://details?id=com.example.oceanquest", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void miniVideoDataIsAnEntryWithAVideo() throws Exception {
        UnityPlayerActivity a = game();
        // LoadHouseAdsMini makes the mini ad ready, and GetCPMiniData returns one entry as JSON
        // whose "video" is not empty.
        a.LoadHouseAdsMini();
        assertTrue(a.GetHouseCPMiniReady());
        assertFalse(new JSONObject(a.GetCPMiniData()).getString("video").isEmpty());
    }

    @Test
    public void emptyHouseAdsMakeNothingReadyAndShowNothing() throws Exception {
        UnityPlayerActivity a = game();
        // With an empty list nothing becomes ready, GetCPMiniData gives "", and none of the show
        // calls opens a dialog or starts a screen.
        PrefsStore.putString(a, "house_ads", "[]");
        a.createHouseAdsInterstitial();
        a.createInterstitialsCP();
        a.LoadHouseAdsMini();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(a.houseAdsInterstitial.isReady() || a.houseAdsVideo.isReady() || a.houseAdsDialog.isReady());
        assertEquals("", a.GetCPMiniData());
        Dialog before = ShadowDialog.getLatestDialog();
        a.showInterstitialsCP();
        a.showHouseAdsMoreGameDialog();
        assertSame(before, ShadowDialog.getLatestDialog());
        a.showHouseAdsInterstitial();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
