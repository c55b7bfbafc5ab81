/*
 * Shows a full-screen house interstitial image in portrait. onCreate moves the pending listener
 * out of InterstitialListenerStore, so only this activity gets it, and reports ON_SHOW. It then
 * reads the ad id, image location and target link from the intent extras and loads the image with
 * Picasso. A tap on the image logs a click, opens the link and closes the screen. The close button
 * and back only close it. Each of these close paths sends ON_CLOSE.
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
import unnamed.DebugLog;
import unnamed.InterstitialListenerStore;
import unnamed.LinkOpener;

public class InterstitialActivityPotrait extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_interstitial_potrait);
        // The store is cleared whenever it held a listener, whether or not the instanceof check
        // passed.
        if (InterstitialListenerStore.getInstance().hasListener()) {
            if (InterstitialListenerStore.getInstance().getListener() instanceof AdEventListener) {
                adListener = InterstitialListenerStore.getInstance().getListener();
            }
            InterstitialListenerStore.getInstance().clearListener();
        }
        // ON_SHOW fires before the image starts loading.
        if (adListener != null) adListener.onEvent("ON_SHOW");
        ImageView imageView = findViewById(R.id.image);
        ImageView cancel = findViewById(R.id.button_close);
        // Extra2 is the image location; Extra1 and Extra3 fill adId and targetUrl for the click
        // handler.
        String imagePath = getIntent().getStringExtra("Extra2");
        adId = getIntent().getStringExtra("Extra1");
        targetUrl = getIntent().getStringExtra("Extra3");
        Picasso.get().load(imagePath).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The click is logged with the ad id, then the link opens.
                AdAnalytics.logEvent(Stuff.houseAdsSource, "InterClick", adId);
                LinkOpener.open(InterstitialActivityPotrait.this, targetUrl);
                // finish() returns at once, so adListener is still non-null when ON_CLOSE is sent
                // just after.
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });

        DebugLog.log("OnCreate");
    }

    @Override
    public void onDestroy() {
        // onDestroy nulls the listener only after every close path has already sent ON_CLOSE.
        adListener = null;
        super.onDestroy();
    }

    /**
     * adId and targetUrl are set in onCreate and read later by the image click handler.
     */
    public String targetUrl;
    public String adId;
    public AdEventListener adListener;

    public void onBackPressed() {
        // Back closes right away, with no delay or lock, and sends ON_CLOSE after finishing.
        finish();
        if (adListener != null) adListener.onEvent("ON_CLOSE");
    }
}
