// Stand-in for Google Mobile Ads' AdView: a banner that, once loaded, is a plain coloured box of
// its size. It stays empty when its ad unit is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    public String adUnitId;
    public AdSize adSize;
    public boolean loaded;
    public boolean paused;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 133, 244));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Loads on the main thread, after the caller returns. */
    public void loadAd(AdRequest request) {
        // Loading only marks the view loaded when the ad unit is non-empty; nothing is fetched and
        // no ad listener hears success or failure, unlike the library's AdView.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !adUnitId.isEmpty();
            requestLayout();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        loaded = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(loaded ? Math.round(adSize.width * density) : 0, loaded ? Math.round(adSize.height * density) : 0);
    }
}
