/*
 * Plays a house video ad from a URL on a SurfaceView, with a countdown that locks closing until it
 * ends. onCreate takes the pending listener from VideoListenerStore and reads the ad id, video
 * URL, target link and a long-timer flag from the intent extras. It then starts preparing the
 * MediaPlayer and a countdown of 30 s or 6 s. The close button and back key work only after
 * showCloseButton runs, from the countdown's end or the video's completion, whichever comes first.
 * Tapping the video opens the target link at any time. Surface callbacks attach, detach, pause and
 * resume the player as the surface comes and goes.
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

public class VideoActivityLandscape extends AppCompatActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;
    public String videoUrl;

    public SurfaceView surfaceView;
    public TextView countTextView;
    public ImageView closeButton;

    /**
     * Countdown length in milliseconds, chosen in onCreate from useLongTimer.
     */
    public long countdownMillis;
    public boolean useLongTimer;
    public CountDownTimer countDownTimer;

    public String adId;
    public String targetUrl;

    public AdEventListener adListener;
    /**
     * Set by showCloseButton. Until then, onBackPressed ignores the back key.
     */
    public boolean timerFinished = false;
    /**
     * Set only when surfaceDestroyed paused a video that was playing. Thus surfaceCreated resumes
     * only playback it paused itself, not a finished or never-started video.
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
            // The store is cleared even if the type check failed, so the listener reaches one
            // activity only.
            VideoListenerStore.getInstance().clearListener();
        }
        if (adListener != null) adListener.onEvent("ON_SHOW");

        adId = getIntent().getStringExtra("Extra1");
        videoUrl = getIntent().getStringExtra("Extra2");
        targetUrl = getIntent().getStringExtra("Extra3");
        // A missing Extra4 defaults to false, which gives the short timer.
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
        // Preparation starts here, before any surface exists. The player gets its display only in
        // surfaceCreated, which may come before or after preparation finishes.
        setupSurface();
        closeButton.setVisibility(View.GONE);
        countTextView.setVisibility(View.VISIBLE);
        // Evaluates to 30 000 ms when Extra4 is true, otherwise 6 000 ms.
        countdownMillis = useLongTimer ? 30_000 : 6_000; //6_000 or 30_000

        // The countdown ticks once per second and shows whole seconds left; for example, 5 400 ms
        // remaining shows 5, because integer division drops the fraction.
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
     * Starts the player, then registers the surface callbacks and the tap-through handler on the
     * video view.
     */
    public final void setupSurface() {
        startVideo();
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // mediaPlayer is null here after onError has released it, and the surface is then
                // left unused.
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
                        // The display is detached before the surface goes away. Any exception from
                        // a player in an unusable state is reported to analytics rather than
                        // thrown.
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

        // Tapping is allowed while the countdown still runs, so the ad can be left early through
        // its link.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAnalytics.logEvent(Stuff.houseAdsSource, "VideoClick", adId);
                LinkOpener.open(VideoActivityLandscape.this, targetUrl);
                finish();
                if (adListener != null) adListener.onEvent("ON_CLOSE");
            }
        });
    }

    /**
     * Releases any earlier player before creating a new one. prepareAsync returns at once, and
     * playback starts later in onPrepared. An IOException is only printed, leaving a player that
     * never prepares, so only the countdown can unlock closing.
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
        // releasePlayer removes the listeners, so no completion callback follows this error and
        // closing waits for the countdown. Returning false marks the error as unhandled.
        releasePlayer();
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A video shorter than the countdown unlocks closing early. The timer is then cancelled so
        // its onFinish cannot run a second time.
        showCloseButton();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Reached from the timer's onFinish or from onCompletion. Running it twice leaves the same
     * state.
     */
    public final void showCloseButton() {
        timerFinished = true;
        countTextView.setText("0");
        countTextView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops onFinish from touching views after destruction. The player is
        // then released, and the listener is dropped.
        if (countDownTimer != null) countDownTimer.cancel();
        releasePlayer();
        adListener = null;
        super.onDestroy();
    }

    /**
     * Removes the callbacks before release so none reaches this activity afterwards. It then sets
     * the field to null, which the surface callbacks' null checks depend on.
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
        // The isPlaying check avoids a second start. Once preparation is done, the error and
        // prepared listeners are removed, so a later playback error no longer reaches onError.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.setOnPreparedListener(null);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs. Afterwards it closes the ad, sending ON_CLOSE
        // after finish(), whereas the close button sends it before.
        if (timerFinished) {
            finish();
            if (adListener != null) adListener.onEvent("ON_CLOSE");
        }
    }
}
