/*
 * load picks an image ad, prefetches its image with Picasso, and reports readiness or the reason
 * for failure to an InterstitialListener, which must be set first because every path calls it.
 * show fills a full-screen dialog with the image. Tapping the image logs a click, opens the link
 * and dismisses the dialog; the close button dismisses it and reports the close.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.brarelix.house.ads.Analistic.Stuff;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.unity3d.player.R;

import org.json.JSONObject;

/**
 * House cross-promotion shown as a full-screen dialog over the game: a random image ad.
 */
public class HouseAdsDialog {
    public Activity activity;
    public InterstitialListener adListener;
    public JSONObject ad;
    /**
     * True only between a successful prefetch and the next load, which clears it first.
     */
    public boolean ready = false;
    public Dialog dialog;

    public HouseAdsDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(InterstitialListener adListener) {
        this.adListener = adListener;
    }

    public void load() {
        ready = false;
        ad = HouseAdsList.pick(activity, "image");
        if (ad == null) {
            // The failure is reported at once, on the calling thread.
            adListener.onAdLoadFailed("No house ad with an image");
            return;
        }
        // fetch only loads the image into Picasso's cache; show draws it later with into().
        Picasso.get().load(ad.optString("image")).fetch(new Callback() {
            @Override
            public void onSuccess() {
                ready = true;
                adListener.onAdLoaded();
            }

            @Override
            public void onError(Exception e) {
                adListener.onAdLoadFailed(String.valueOf(e.getMessage()));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        // Needs an ad picked by load; ready tells whether its image arrived.
        final String adId = ad.optString("id");
        final String link = ad.optString("link");
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.house_interstitial_potrait);
        ImageView image = dialog.findViewById(R.id.image);
        Picasso.get().load(ad.optString("image")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On this path onAdClosed is never called; onApplicationLeft is reported instead,
                // before the dismiss.
                AdAnalytics.logEvent(Stuff.houseAdsSource, "DialogClick", adId);
                LinkOpener.open(activity, link);
                adListener.onApplicationLeft();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                adListener.onAdClosed();
            }
        });
        // onAdShown fires as soon as the dialog is shown, whether or not the image has been drawn
        // yet.
        dialog.show();
        adListener.onAdShown();
    }
}
