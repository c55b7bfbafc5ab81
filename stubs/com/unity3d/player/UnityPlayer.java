// Stand-in for the Unity engine's UnityPlayer: a plain view in place of the game. Messages to the
// game are written to the log under the tag "Unity", and quit() reports onUnityPlayerQuitted.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public final IUnityPlayerLifecycleEvents events;
	public boolean paused;

	public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
		super(activity);
		this.events = events;
		setBackgroundColor(Color.rgb(40, 44, 52));
		setFocusable(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		// Only logs; in the engine this calls the named method on the named game object with the
		// message.
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}

	public View getView() {
		return this;
	}

	public void quit() {
		events.onUnityPlayerQuitted();
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public void lowMemory() {
		Log.i("Unity", "lowMemory");
	}

	public void configurationChanged(Configuration config) {
		Log.i("Unity", "configurationChanged: " + config.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i("Unity", "windowFocusChanged: " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i("Unity", "injectEvent: " + event);
		return true;
	}

	public void newIntent(Intent intent) {
		Log.i("Unity", "newIntent: " + intent);
	}
}
