/*
 * load picks an image ad and prefetches its image with Picasso, and ready becomes true only when
 * that succeeds. show registers a listener in InterstitialListenerStore that loads again on
 * "ON_CLOSE". It then starts the landscape or portrait activity that matches the current
 * orientation, passing the ad's fields as extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.brarelix.house.ads.HouseAds.InterstitialActivityLandscape;
import com.brarelix.house.ads.HouseAds.InterstitialActivityPotrait;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * House interstitial: a random image ad, fetched ahead and shown in a full-screen activity. The
 * next one loads when it closes.
 */
public class InterstitialHelper {
    public Activity activity;
    public JSONObject ad;
    public boolean ready = false;

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        ready = false;
        ad = HouseAdsList.pick(activity, "image");
        // With no image ad saved, ready stays false and nothing retries until load is called
        // again.
        if (ad == null) return;
        Picasso.get().load(ad.optString("image")).fetch(new Callback() {
            @Override
            public void onSuccess() {
                ready = true;
            }

            @Override
            public void onError(Exception e) {
                // A failed image also leaves ready false, with no retry.
                Log.e("HouseAds", "Image not loaded", e);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // Registered before the activity starts; it replaces any listener left from an earlier
        // show.
        InterstitialListenerStore.getInstance().setListener(new AdEventListener() {
            @Override
            public void onEvent(String event) {
                if (event.equals("ON_CLOSE")) load();
            }
        });
        // The orientation is read once, at show, and fixes which activity is used for this
        // showing.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Intent intent = new Intent(activity, landscape ? InterstitialActivityLandscape.class : InterstitialActivityPotrait.class);
        // Extra1 to Extra3 carry the id, the image URL and the link.
        intent.putExtra("Extra1", ad.optString("id"));
        intent.putExtra("Extra2", ad.optString("image"));
        intent.putExtra("Extra3", ad.optString("link"));
        activity.startActivity(intent);
    }
}
