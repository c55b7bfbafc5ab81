/*
 * Shows a full-screen house interstitial image in landscape, with the ad id, image location and
 * target link taken from the launching intent's extras. onCreate takes the pending listener from
 * the shared InterstitialListenerStore, clears the store, and reports ON_SHOW. Tapping the image
 * logs a click, opens the target link and closes the screen. The close button and the back key
 * only close it. Each of these close paths reports ON_CLOSE.
 */
package com.brarelix.house.ads.HouseAds;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.house.ads.Analistic.Stuff;
import com.squareup.picasso.Picasso;
import com.unity3d.player.R;

import unnamed.AdAnalytics;
import unnamed.AdEventListener;
import unnamed.InterstitialListenerStore;
import unnamed.LinkOpener;

public class InterstitialActivityLandscape extends AppCompatActivity {
    public String targetUrl;
    public String adId;

    public AdEventListener adListener;

    @Override
    public void onBackPressed() {
        // finish() only schedules destruction, so adListener is still set when ON_CLOSE is sent on
        // the next line.
        finish();
        if (adListener != null) adListener.onEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_landscape_interstitial);

        // Whenever the store held a listener, it is cleared, even if the type check fails. This
        // way the listener is handed to one activity only.
        if (InterstitialListenerStore.getInstance().hasListener()) {
            if (InterstitialListenerStore.getInstance().getListener() instanceof AdEventListener) {
                adListener = InterstitialListenerStore.getInstance().getListener();
            }
            InterstitialListenerStore.getInstance().clearListener();
        }
        // ON_SHOW is sent before the views are wired and before the image has loaded.
        if (adListener != null) adListener.onEvent("ON_SHOW");

        ImageView imageView = findViewById(R.id.image);
        ImageView cancel = findViewById(R.id.button_close);

        // Extra2 holds the image location, Extra1 the ad id and Extra3 the link opened on tap.
        String imagePath = getIntent().getStringExtra("Extra2");
        adId = getIntent().getStringExtra("Extra1");
        targetUrl = getIntent().getStringExtra("Extra3");
        // Picasso loads the image asynchronously, so the screen can appear before the picture
        // does.
        Picasso.get().load(imagePath).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged with the ad id before the link opens and the activity
                // finishes.
                AdAnalytics.logEvent(Stuff.houseAdsSource, "InterClick", adId);
                LinkOpener.open(InterstitialActivityLandscape.this, targetUrl);
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });
    }

    @Override
    public void onDestroy() {
        // The reference is dropped only at destruction, after every close path has already sent
        // its event.
        adListener = null;
        super.onDestroy();
    }
}
