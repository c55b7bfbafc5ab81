/*
 * Plays a house video ad in portrait on a SurfaceView, with closing locked behind a countdown of
 * 20 s or 6 s. onCreate moves the pending listener out of VideoListenerStore, reads its intent
 * extras, starts an asynchronous MediaPlayer preparation and starts the timer. showCloseButton,
 * reached from the timer's end or the video's completion, reveals the close button and enables
 * back. A tap on the video opens the target link at any point. The surface callbacks hook the
 * player to the surface and pause or resume it as the surface is destroyed and recreated.
 */
package com.brarelix.house.ads.HouseAds;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.house.ads.Analistic.Stuff;
import com.unity3d.player.R;

import java.io.IOException;

import unnamed.AdAnalytics;
import unnamed.AdEventListener;
import unnamed.DebugLog;
import unnamed.LinkOpener;
import unnamed.VideoListenerStore;

public class VideoActivityPotrait extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;
    public String videoUrl;

    public SurfaceView surfaceView;
    public TextView countTextView;
    public ImageView closeButton;

    /**
     * Set in onCreate to 20 000 ms or 6 000 ms, depending on useLongTimer.
     */
    public long countdownMillis;
    public boolean useLongTimer;
    public CountDownTimer countDownTimer;

    public String adId;
    public String targetUrl;

    public AdEventListener adListener;
    /**
     * Stays false until showCloseButton runs. Until then, back presses do nothing.
     */
    public boolean timerFinished = false;
    /**
     * Records that surfaceDestroyed paused a playing video, so a new surface resumes only that
     * playback.
     */
    public boolean pausedBySurface = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_potrait);
        if (VideoListenerStore.getInstance().hasListener()) {
            if (VideoListenerStore.getInstance().getListener() instanceof AdEventListener) {
                adListener = VideoListenerStore.getInstance().getListener();
            }
            // The store is cleared whenever it held a listener, so the listener cannot be handed
            // to a later ad.
            VideoListenerStore.getInstance().clearListener();
        }
        if (adListener != null) adListener.onEvent("ON_SHOW");

        adId = getIntent().getStringExtra("Extra1");
        videoUrl = getIntent().getStringExtra("Extra2");
        targetUrl = getIntent().getStringExtra("Extra3");
        // A missing Extra4 means false and therefore the 6 s timer.
        useLongTimer = getIntent().getBooleanExtra("Extra4", false);

        surfaceView = findViewById(R.id.surfaceView);
        countTextView = findViewById(R.id.textCount);
        closeButton = findViewById(R.id.button_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.onEvent("ON_CLOSE");
                finish();
            }
        });

        timerFinished = false;
        // The player starts preparing before the surface exists. Its display is set in
        // surfaceCreated, whichever finishes first.
        setupSurface();
        closeButton.setVisibility(View.GONE);
        countTextView.setVisibility(View.VISIBLE);
        // The long timer here is 20 000 ms, shorter than the landscape activity's 30 000 ms.
        countdownMillis = useLongTimer ? 20_000 : 6_000;

        // onTick prints whole seconds left; for example, 19 600 ms shows 19, because the division
        // truncates.
        countDownTimer = new CountDownTimer(countdownMillis, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countTextView.setText(String.valueOf(millisUntilFinished / 1_000));
            }

            @Override
            public void onFinish() {
                showCloseButton();
            }
        };
        countDownTimer.start();
    }

    /**
     * Creates the player first, then adds the surface callbacks and the tap-through click handler.
     */
    public final void setupSurface() {
        startVideo();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // After onError the player is null, so a new surface gets no display.
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                    // Playback paused when the surface went away goes on with the new one.
                    if (pausedBySurface) {
                        pausedBySurface = false;
                        mediaPlayer.start();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                DebugLog.trace("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        // Detaches the display and pauses playback while no surface exists. Errors
                        // from the player are sent to analytics instead of being thrown.
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            pausedBySurface = true;
                        }
                    } catch (Exception e) {
                        AdAnalytics.logException(Stuff.houseAdsSource, e);
                    }
                }
            }
        });

        // The tap works during the countdown too, which gives an early way out through the target
        // link.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalytics.logEvent(Stuff.houseAdsSource, "VideoClick", adId);
                LinkOpener.open(VideoActivityPotrait.this, targetUrl);
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });
    }

    /**
     * Any earlier player is released first. Preparation is asynchronous, and onPrepared starts
     * playback later. If setDataSource throws an IOException, it is printed and the player never
     * prepares, leaving the countdown as the only unlock.
     */
    public void startVideo() {
        releasePlayer();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The listeners are removed during release, so no completion follows this error and only
        // the countdown can unlock closing. Returning false reports the error as not handled.
        releasePlayer();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // If the video ends before the timer, closing unlocks at once, and the timer is cancelled
        // so onFinish does not repeat the work.
        showCloseButton();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Can be reached from both onFinish and onCompletion. A second call just sets the same values
     * again.
     */
    public final void showCloseButton() {
        timerFinished = true;
        countTextView.setText("0");
        countTextView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so onFinish cannot touch views after destruction. The
        // player is then released.
        if (countDownTimer != null) countDownTimer.cancel();
        releasePlayer();
        adListener = null;
        super.onDestroy();
    }

    /**
     * Removes the callbacks before release so none fires into this activity later. Nulling the
     * field afterwards is what the surface callbacks check for.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The isPlaying check prevents a double start. Removing the error and prepared listeners
        // means a later playback error no longer reaches onError.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnPreparedListener(null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the countdown or the video ends. It then closes the ad, sending
        // ON_CLOSE after finish().
        if (timerFinished) {
            finish();
            if (adListener != null) adListener.onEvent("ON_CLOSE");
        }
    }
}
