/*
 * Hosts the Unity player inside an Android activity and exposes public methods the game calls to
 * drive ads, analytics, vibration, store links and dialogs. onCreate builds the player view, shows
 * a consent prompt, creates the AppInitializer and AdManager, and registers a listener that, on
 * success, initialises ads and rebuilds whatever banner bannerPos remembers. Most public methods
 * hop to the UI thread with runOnUiThread and report results back to the game through
 * UnitySendMessage to the "JavaReceiver" object. Lifecycle callbacks forward to both the Unity
 * player and the ad manager, so iklanClass and initBuild must exist once onCreate has run. Banner
 * state is kept in relBanner, bannerPos and typeAdBanner, which the banner methods and the init
 * listener share.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.savegame.SavesRestoring;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import unnamed.AdAnalytics;
import unnamed.AdManager;
import unnamed.AppDataHelper;
import unnamed.AppInitializer;
import unnamed.GdprConsent;
import unnamed.HouseAdsDialog;
import unnamed.HouseAdsMoreGameDialog;
import unnamed.HouseAdsVideoMiniController;
import unnamed.InterstitialHelper;
import unnamed.InterstitialListener;
import unnamed.RewardListener;
import unnamed.RewardedVideoHelper;
import unnamed.StoreHelper;

public class UnityPlayerActivity extends AppCompatActivity implements IUnityPlayerLifecycleEvents{

	public HouseAdsDialog houseAdsDialog;
	public HouseAdsVideoMiniController houseAdsVideoMiniController;

	public HouseAdsMoreGameDialog houseAdsMoreGameDialog;
	public RewardedVideoHelper houseAdsVideo;
	public InterstitialHelper houseAdsInterstitial;

	/**
	 * Message handed to initBuild.showMessage by checkAppAntiBadai.
	 */
	public String Antibadai = "This Game Cannot Be Played \r\n Please Update to the New version.";

	public AppInitializer initBuild;

	/**
	 * Which banner layout was last requested: 0 none, 1 bottom via showBanner, 2 top via
	 * showBanner, 3 bottom via showBannerOnly, 4 top via showBannerOnly. The init success listener
	 * reads it to rebuild the same banner.
	 */
	public int bannerPos=0;
	/**
	 * Banner type parsed from the game's string and passed unchanged to showBanner or
	 * showBannerOnly.
	 */
	public int typeAdBanner=0;

    /**
     * Its queued callbacks and messages are dropped in onPause and onDestroy.
     */
    public final Handler handler = new Handler();
	public UnityPlayer mUnityPlayer;
	/**
	 * Static reference set in onCreate, so it points at the most recently created instance of this
	 * activity.
	 */
	public static Context currentActivity;
	/**
	 * Set by createRewardVideo; when true, the init success listener reloads rewarded ads and
	 * registers the reward listener again.
	 */
	public boolean isReawardCreated=false;

	/**
	 * Static ad manager, replaced with a new instance on each onCreate; other methods assume it is
	 * non-null.
	 */
	public static AdManager iklanClass;
	public int orientation = Configuration.ORIENTATION_PORTRAIT;
	/**
	 * Container for the current banner; null until a banner is first requested. Each show method
	 * removes the old container and destroys its banners before building a new one.
	 */
	public RelativeLayout relBanner=null;
	public RelativeLayout main_layout;

	/**
	 * Returns the command line unchanged; onCreate writes the result back into the "unity" intent
	 * extra before the player is constructed.
	 */
	public String updateUnityCommandLineArguments(String cmdLine){
		return cmdLine;
	}

	/**
	 * Logs an analytics event on the UI thread. A null or whitespace-only value is sent as "-", so
	 * "  " becomes "-" while "3" is sent as "3".
	 */
	public void SendDataEventAnalistic(final String name,final String value){
		Log.d("tttt", "SendDataAnalistic: "+name+" = "+value);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(value == null || value.trim().equals("")) {
					AdAnalytics.logEvent(name, "-");
				}else{
					AdAnalytics.logEvent(name, value);
				}
			}
		});
	}

	/**
	 * Wraps the value in a Throwable so logError receives it as the message; any exception thrown
	 * while logging is caught and printed, so it never reaches the game.
	 */
	public void SendDataErorrAnalistic(final String name,final String value){
		Log.d("tttt", "SendDataErorrAnalistic: "+name+" = "+value);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					AdAnalytics.logError(name, new Throwable(value));
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Delegates to the mini controller created and loaded in onCreate; calling before onCreate
	 * finds it null.
	 */
	public String GetCPMiniData(){
		return houseAdsVideoMiniController.getData();
	}

	public boolean GetHouseCPMiniReady(){
		return houseAdsVideoMiniController.isReady();
	}

	public void LoadHouseAdsMini(){
		houseAdsVideoMiniController.load();
	}


	/**
	 * Parses msg as a duration in milliseconds on the UI thread. "100" vibrates for 100 ms; an
	 * unparsable value such as "abc" or null falls back to 40 ms.
	 */
	public void Vibrate(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				long duration = 0;
				try {
					duration = Long.parseLong(msg);
				} catch (Exception e) {
					e.printStackTrace();
					duration = 40;
				}

				shakeItBaby(duration);
			}
		});
	}

	/**
	 * Uses the one-shot VibrationEffect with default amplitude on API 26 and later, and the
	 * long-duration overload on older releases; both branches skip devices with no vibrator
	 * service or no vibrator.
	 */
	private void shakeItBaby(long duration) {

		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (v != null && v.hasVibrator()) {
				v.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
			}
		} else {
			//deprecated in API 26
			if (v != null && v.hasVibrator()) {
				v.vibrate(duration);
			}
		}
	}

	/**
	 * Built from the publisher id and privacy URL string resources with test mode off; shown on
	 * every onCreate.
	 */
	private void updateGDPRConsent(){
		GdprConsent consent = new GdprConsent
				(this,getString(R.string.publisherIds),getString(R.string.privacyUrl));
		consent.setTestMode(false);
		consent.show();
	}


	/**
	 * Runs rewardReady on the UI thread through a FutureTask and blocks the calling thread on
	 * get() until it finishes. A result of 1 gives true; 0, interruption or any exception from the
	 * callable gives false.
	 */
	public boolean checkStaticVideoRewardReady(){
		FutureTask<Integer> futureResult = new FutureTask<>(rewardReady);
		runOnUiThread(futureResult);
		try {
			int result = futureResult.get();
			if(result==1){
				Log.d("tttt","Reward Ads Ready");
				return true;
			}
		}catch (Exception e){

		}
		Log.d("tttt","Reward Ads not Ready");
		return false;

	}

	/**
	 * Reports readiness as 1 or 0 so the FutureTask in checkStaticVideoRewardReady can carry it as
	 * an Integer.
	 */
	public Callable<Integer> rewardReady = new Callable<Integer>() {
		@Override
		public Integer call() throws Exception
		{
			if(iklanClass.isRewardReady()){
				return 1;
			}
			return 0;
		}};


	/**
	 * Sends the app data string to the game asynchronously through receiveOnDataApp.
	 */
	public void requestDataApp(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnDataApp",
						AppDataHelper.getAppData());
			}
		});

	}

	/**
	 * Synchronous form of requestDataApp: returns the same data on the caller's thread instead of
	 * messaging the game.
	 */
	public String getStaticDataAppValue(){
		return AppDataHelper.getAppData();
	}

	/**
	 * Replies with receiveOnRewardLoaded only when a reward is ready; otherwise the game receives
	 * nothing.
	 */
	public void checkVideoRewardReady(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(iklanClass.isRewardReady()){
					UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnRewardLoaded", "RewardedLoad");
				}
			}
		});
	}

	/**
	 * Setting the flag makes the init success listener repeat the reload and listener registration
	 * later.
	 */
	public void createRewardVideo(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ttt","crete View Reward");
				isReawardCreated=true;
				iklanClass.reloadRewardedAds();
			}
		});
	}
	public void showRewardVideo(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ttt","show View Reward");
				iklanClass.showReward();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState){

		// Runs before the window feature request and super.onCreate, so it acts before any
		// activity setup.
		SavesRestoring.DoSmth(this);
		// Must precede setContentView, since window features cannot be requested once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);

		// The activity is both the context and the lifecycle listener, so onUnityPlayerUnloaded
		// and onUnityPlayerQuitted below are called back.
		mUnityPlayer = new UnityPlayer(this, this);

		setContentView(R.layout.main);
        currentActivity = this;
		FrameLayout unityPlayerLayout = findViewById(R.id.unity_player_layout);
		// The player's view goes into the unity_player_layout frame, while banners are added to
		// main_layout separately.
		unityPlayerLayout.addView(mUnityPlayer.getView());
		mUnityPlayer.requestFocus();

		updateGDPRConsent();

		main_layout = findViewById(R.id.main_layout);
		initBuild = new AppInitializer(this);
		initBuild.init();
		// Created after initBuild.init(), so the ad manager exists before the listener's onSukses
		// can use it.
		iklanClass = new AdManager(this,this);
		initBuild.setListener(new AppInitializer.Listener() {
			@Override
			public void onSukses() {
				iklanClass.initAds();
				iklanClass.loadAllInterstitials();

				// Each branch repeats the layout built by the matching show method: 1 and 2 use
				// showBanner at bottom or top, 3 and 4 use showBannerOnly and also centre the
				// container horizontally. bannerPos 0 builds no banner.
				if(bannerPos==1) {
					if (relBanner != null) {
						iklanClass.destroyBanners();
						relBanner.removeAllViews();
						main_layout.removeView(relBanner);
						relBanner = null;
					}

					relBanner = new RelativeLayout(UnityPlayerActivity.this);
					RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
					relBanner.setLayoutParams(layoutBanner);
					relBanner.setVisibility(View.VISIBLE);

					main_layout.addView(relBanner);
					iklanClass.showBanner(relBanner,typeAdBanner);
                }
				if(bannerPos==2) {
					if (relBanner != null) {
						iklanClass.destroyBanners();
						relBanner.removeAllViews();
						main_layout.removeView(relBanner);
						relBanner = null;
					}

					relBanner = new RelativeLayout(UnityPlayerActivity.this);
					RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
					relBanner.setLayoutParams(layoutBanner);
					relBanner.setVisibility(View.VISIBLE);

					main_layout.addView(relBanner);
					iklanClass.showBanner(relBanner,typeAdBanner);
				}
				if(bannerPos==3) {
					if (relBanner != null) {
						iklanClass.destroyBanners();
						relBanner.removeAllViews();
						main_layout.removeView(relBanner);
						relBanner = null;
					}

					relBanner = new RelativeLayout(UnityPlayerActivity.this);
					RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_HORIZONTAL);
					relBanner.setLayoutParams(layoutBanner);
					relBanner.setGravity(Gravity.CENTER_HORIZONTAL);
					relBanner.setVisibility(View.VISIBLE);

					main_layout.addView(relBanner);
					iklanClass.showBannerOnly(relBanner,typeAdBanner);
				}
				if(bannerPos==4) {
					if (relBanner != null) {
						iklanClass.destroyBanners();
						relBanner.removeAllViews();
						main_layout.removeView(relBanner);
						relBanner = null;
					}

					relBanner = new RelativeLayout(UnityPlayerActivity.this);
					RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL);
					relBanner.setLayoutParams(layoutBanner);
					relBanner.setGravity(Gravity.CENTER_HORIZONTAL);
					relBanner.setVisibility(View.VISIBLE);

					main_layout.addView(relBanner);
					iklanClass.showBannerOnly(relBanner,typeAdBanner);
				}

				// Only when the game asked for a rewarded video before init finished.
				if(isReawardCreated){
					iklanClass.reloadRewardedAds();
					setRewardListener();
				}
			}
		});

		// Loads interstitials and rewarded ads right away; onSukses loads interstitials again
		// after initAds.
		iklanClass.loadAllInterstitials();
		iklanClass.reloadRewardedAds();

		houseAdsMoreGameDialog = new HouseAdsMoreGameDialog(this);
		// Registered after iklanClass exists, since setRewardListener returns early when it is
		// null.
		setRewardListener();

		houseAdsVideoMiniController = new HouseAdsVideoMiniController(this);
		houseAdsVideoMiniController.load();

	}

	/**
	 * Forwards reward callbacks to the game; a closed reward reports "sukses" when completed and
	 * "gagal" otherwise, and the game's receiver compares against these exact strings.
	 */
	private void setRewardListener(){
		if(iklanClass==null){
			return;
		}
		iklanClass.setRewardListener(new RewardListener() {
			@Override
			public void onRewardLoaded() {
				UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnRewardLoaded", "RewardedLoad");
				Log.i("ttt", "on VideoAds Rewarded Loaded");
			}

			@Override
			public void onRewardClosed(boolean isCompleted) {
				if(isCompleted) {
					UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnRewardClosed", "sukses");
				}else{
					UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnRewardClosed", "gagal");
				}

				Log.i("ttt", "on VideoAds Rewarded closed "+isCompleted);
			}


			@Override
			public void onRewardSuccess() {
				Log.i("ttt", "on VideoAds Rewarded Success");
				UnityPlayer.UnitySendMessage("JavaReceiver", "receiveOnRewardSuccess", "Rewarded Success");
			}
		});

	}


	/**
	 * Shows the Antibadai text through initBuild on the UI thread.
	 */
	public void checkAppAntiBadai(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initBuild.showMessage(UnityPlayerActivity.this,Antibadai);
			}
		});
	}


	// Quit Unity
	@Override public void onDestroy ()
	{
		// Quits Unity first, then releases ads and the initializer, and clears pending handler
		// work before the superclass teardown.
		mUnityPlayer.quit();
		iklanClass.destroyAds();
		initBuild.destroy();
        handler.removeCallbacksAndMessages(null);

		super.onDestroy();
	}

	@Override public void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();

		// Pauses ads together with the player so both stay in step with the activity.
		iklanClass.pauseAds();

        handler.removeCallbacksAndMessages(null);

	}

	@Override public void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();

		iklanClass.resumeAds();

	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded; milder trim levels reach just the
		// superclass.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);

		// Lets the ad manager adapt to the new configuration, then records the orientation.
		iklanClass.updateOrientation(newConfig);
		orientation = newConfig.orientation;
	}

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events go straight to Unity here; other actions take the normal
		// route and reach onKeyDown or onKeyUp below.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Key, touch and generic motion events are all injected into Unity, and its handled flag is
	 * returned.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)   { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)        { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event){ return mUnityPlayer.injectEvent(event); }

	@Override public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replace the launch intent with the newest one and hand it to Unity
		setIntent(intent);
		// Hands the newest intent to Unity after it replaces the activity's intent.
		mUnityPlayer.newIntent(intent);
	}

	// Called when Unity unloads
	@Override public void onUnityPlayerUnloaded()
	{
		// Moves the task to the background instead of finishing the activity.
		moveTaskToBack(true);
	}

	// Called after Unity quits
	@Override public void onUnityPlayerQuitted()
	{
		// Ends the whole process once Unity has quit.
		android.os.Process.killProcess(android.os.Process.myPid());
	}


	/**
	 * Opens the privacy URL from resources, first aiming at the package set on the intent and, if
	 * no activity resolves that intent, using a plain VIEW intent that any handler may take.
	 */
	public void openPrivacyURL(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url = getString(R.string.privacyUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setPackage("com.android.chrome");
				if (intent.resolveActivity(getPackageManager()) != null)
				{
					startActivity(intent);
				}
				else
				{
					// Chrome is not installed
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				}
			}
		});

	}

    public void moreAppOnApplicationPlayStore(){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the developer page named by the godev_name string resource.
                StoreHelper.openDeveloperPage(UnityPlayerActivity.this,getString(R.string.godev_name));
            }
        });
    }

	public void openApplicationPlayStore(){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				StoreHelper.openStore(UnityPlayerActivity.this);
			}
		});
	}


	public void showRateUsDialog(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passes the app icon to the rate-us dialog.
				initBuild.showRateUs(UnityPlayerActivity.this, R.mipmap.app_icon);
			}
		});
	}
	public void showRateUsDialogGame(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ttt","showRateUsDialogGame");
				initBuild.showRateUsGame(UnityPlayerActivity.this,R.mipmap.app_icon);
			}
		});
	}

	/**
	 * Integer.valueOf runs on the calling thread before anything is posted, so a non-numeric
	 * tipeAD throws NumberFormatException there and leaves the banner unchanged. bannerPos 2 is
	 * recorded so the init listener can rebuild the same top banner.
	 */
	public void showBannersADTop(final String tipeAD){
		Log.d("tttt","Top Banner Type"+tipeAD);
		typeAdBanner = Integer.valueOf(tipeAD);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

                bannerPos=2;
                if(relBanner!=null) {
                    iklanClass.destroyBanners();
                    relBanner.removeAllViews();
                    main_layout.removeView(relBanner);
                    relBanner = null;                }

				relBanner = new RelativeLayout(UnityPlayerActivity.this);
				RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.CENTER_HORIZONTAL);
				relBanner.setLayoutParams(layoutBanner);
				relBanner.setVisibility(View.VISIBLE);
				main_layout.addView(relBanner);
				iklanClass.showBanner(relBanner,typeAdBanner);
			}
		});
	}


	/**
	 * Same as showBannersADTop but anchored to the bottom and recorded as bannerPos 1.
	 */
	public void showBannersADBottom(final String tipeAD){
		Log.d("tttt","Bottom Banner Type"+tipeAD);
		typeAdBanner = Integer.valueOf(tipeAD);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
                bannerPos=1;
				if(relBanner!=null) {
					iklanClass.destroyBanners();
					relBanner.removeAllViews();
					main_layout.removeView(relBanner);
					relBanner = null;
				}

				relBanner = new RelativeLayout(UnityPlayerActivity.this);
				RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.CENTER_HORIZONTAL);
				relBanner.setLayoutParams(layoutBanner);
				relBanner.setVisibility(View.VISIBLE);
				main_layout.addView(relBanner);
				iklanClass.showBanner(relBanner,typeAdBanner);
			}
		});
	}


	/**
	 * Top banner through showBannerOnly, recorded as bannerPos 4; tipeAD is parsed on the calling
	 * thread as in the other banner methods.
	 */
	public void showOnlyBannersAdmobTop(final String tipeAD){
		Log.d("tttt","Top Banner Type"+tipeAD);
		typeAdBanner = Integer.valueOf(tipeAD);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				bannerPos=4;
				if(relBanner!=null) {
					iklanClass.destroyBanners();
					relBanner.removeAllViews();
					main_layout.removeView(relBanner);
					relBanner = null;                }

				relBanner = new RelativeLayout(UnityPlayerActivity.this);
				RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.CENTER_HORIZONTAL);
				relBanner.setLayoutParams(layoutBanner);
				relBanner.setVisibility(View.VISIBLE);
				main_layout.addView(relBanner);
				iklanClass.showBannerOnly(relBanner,typeAdBanner);
			}
		});
	}

	/**
	 * Bottom banner through showBannerOnly, recorded as bannerPos 3.
	 */
	public void showOnlyBannersAdmobBottom(final String tipeAD){
		Log.d("tttt","Bottom Banner Type"+tipeAD);
		typeAdBanner = Integer.valueOf(tipeAD);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerPos=3;
				if(relBanner!=null) {
					iklanClass.destroyBanners();
					relBanner.removeAllViews();
					main_layout.removeView(relBanner);
					relBanner = null;                }

				relBanner = new RelativeLayout(UnityPlayerActivity.this);
				RelativeLayout.LayoutParams layoutBanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.CENTER_HORIZONTAL);
				relBanner.setLayoutParams(layoutBanner);
				relBanner.setVisibility(View.VISIBLE);
				main_layout.addView(relBanner);
				iklanClass.showBannerOnly(relBanner,typeAdBanner);
			}
		});
	}

	/**
	 * Hides the container and the banners but keeps relBanner and bannerPos, so showBannersAD or
	 * the init listener can bring them back.
	 */
	public void hideBannersAD(){
		Log.d("tttt","hideBannersAD");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(relBanner!=null) {
					relBanner.setVisibility(View.GONE);
				}

				iklanClass.hideBanners();
			}
		});
	}

	/**
	 * Makes an existing container visible again; with no container only the ad manager's banners
	 * are asked to show.
	 */
	public void showBannersAD(){
		Log.d("tttt","showBannersAD");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(relBanner!=null) {
					relBanner.setVisibility(View.VISIBLE);
				}
				iklanClass.showBanners();
			}
		});
	}
	/**
	 * Creates the house dialog once; later calls return early. Reloading in onAdClosed keeps a
	 * fresh ad ready for the next showInterstitialsCP.
	 */
	public void createInterstitialsCP(){
		Log.d("tttt","createInterstitialsCP");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				if (houseAdsDialog != null) {
					return;
				}

				houseAdsDialog = new HouseAdsDialog(UnityPlayerActivity.this);
				houseAdsDialog.setAdListener(new InterstitialListener() {
					@Override
					public void onAdLoaded() {
					}

					@Override
					public void onAdShown() {

					}

					@Override
					public void onAdLoadFailed(String msgError) {
					}

					@Override
					public void onAdClosed() {
						houseAdsDialog.load();
					}

					@Override
					public void onApplicationLeft() {

					}
				});
				houseAdsDialog.load();
			}
		});
	}

	/**
	 * Creates and loads each helper only when it is still null, so repeated calls do not reload.
	 */
	public void createHouseAdsInterstitial(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(houseAdsInterstitial==null) {
					houseAdsInterstitial = new InterstitialHelper(UnityPlayerActivity.this);
					houseAdsInterstitial.load();
				}

				if(houseAdsVideo==null) {
					houseAdsVideo = new RewardedVideoHelper(UnityPlayerActivity.this);
					houseAdsVideo.load();
				}
			}
		});
	}
	public void showHouseAdsInterstitial(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// nextInt(6) yields 0 to 5; values 0 to 3 try the house video first, a 4 in 6
				// chance. For example 2 shows the video if ready; 5 skips to the house
				// interstitial, and if that is missing or not ready, the ad manager's interstitial
				// is shown when ready.
				int randomNumber = new Random().nextInt(6);
				if(houseAdsVideo!=null && houseAdsVideo.isReady() && randomNumber<4){
					houseAdsVideo.show(false);
					return;
				}

				if(houseAdsInterstitial!=null && houseAdsInterstitial.isReady()){
					houseAdsInterstitial.show();
				}else{
					if(iklanClass.isInterstitialReady())
					iklanClass.showInterstitial();
				}
			}
		});
	}

	public void showHouseAdsMoreGameDialog(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is created in onCreate, so this assumes onCreate has run.
				houseAdsMoreGameDialog.show();
			}
		});
	}
	public void showInterstitialsCP(){
		Log.d("tttt","showInterstitialsCP");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
				// Shows nothing when the dialog was never created or has no ad ready.
				if(houseAdsDialog!=null && houseAdsDialog.isReady()){
					houseAdsDialog.show();
				}
			}
		});
	}

	public void showInterstitialsAD(){
		Log.d("tttt","showInterstitialsAD");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows nothing when no interstitial is ready; the game gets no reply either way.
				if(iklanClass.isInterstitialReady()){
					iklanClass.showInterstitial();
				}
			}
		});
	}

	public void showToast(final String msg) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips the toast when the activity is finishing or the message is null.
				if (!isFinishing() && msg != null) {
					Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}




}
