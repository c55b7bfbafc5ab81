/*
 * load picks again on every call; when no entry has a video, isReady is false and getData returns
 * "".
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The mini house video that the game plays itself: a random video ad, handed over as JSON text.
 */
public class HouseAdsVideoMiniController {
    public Activity activity;
    public JSONObject ad;

    public HouseAdsVideoMiniController(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        ad = HouseAdsList.pick(activity, "video");
    }

    public boolean isReady() {
        return ad != null;
    }

    public String getData() {
        return ad == null ? "" : ad.toString();
    }
}
