/*
 * load picks a video ad, and isReady is true while one is held; nothing is downloaded in advance.
 * show registers a listener in VideoListenerStore that picks again on "ON_CLOSE". It then starts
 * the video activity that matches the orientation, passing the id, video URL, link and timer flag
 * as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.brarelix.house.ads.HouseAds.VideoActivityLandscape;
import com.brarelix.house.ads.HouseAds.VideoActivityPotrait;

import org.json.JSONObject;

/**
 * House video: a random video ad, streamed by a full-screen activity. The next one is picked when
 * it closes.
 */
public class RewardedVideoHelper {
    public Activity activity;
    public JSONObject ad;

    public RewardedVideoHelper(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        ad = HouseAdsList.pick(activity, "video");
    }

    public boolean isReady() {
        return ad != null;
    }

    /** longTimer (Extra4) selects the long countdown before the ad can be closed. */
    public void show(boolean longTimer) {
        // Replaces any listener left from an earlier show.
        VideoListenerStore.getInstance().setListener(new AdEventListener() {
            @Override
            public void onEvent(String event) {
                if (event.equals("ON_CLOSE")) load();
            }
        });
        // The landscape activity is used only when the orientation is landscape; any other value
        // gets the portrait one.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = new Intent(activity, landscape ? VideoActivityLandscape.class : VideoActivityPotrait.class);
        intent.putExtra("Extra1", ad.optString("id"));
        intent.putExtra("Extra2", ad.optString("video"));
        intent.putExtra("Extra3", ad.optString("link"));
        intent.putExtra("Extra4", longTimer);
        activity.startActivity(intent);
    }
}
