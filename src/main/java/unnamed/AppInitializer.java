/*
 * Fetches the remote app data on a worker thread, stores every top-level JSON field in PrefsStore,
 * and then calls a listener on the main thread. The same object shows the update message and the
 * rate-us dialogs, and it remembers the last of them in dialog so that destroy can dismiss it.
 * destroy also clears the listener, so a fetch that finishes later calls nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.unity3d.player.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Fetches the app data from the URL in the string resource app_data_url, and shows the update
 * and rate-us dialogs.
 */
public class AppInitializer {
    public static final String TAG = "AppInitializer";
    /**
     * The PrefsStore key for the rate dialog's choice; the only value ever written to it is
     * "Rate".
     */
    public static final String RATE_KEY = "rate_us_choice";

    public interface Listener {
        void onSukses();
    }

    public Activity activity;
    public Listener listener;
    /**
     * The last dialog this object showed; each new dialog replaces the reference without
     * dismissing the earlier one.
     */
    public AlertDialog dialog;
    /**
     * Carries the completion call from the worker thread over to the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AppInitializer(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * On a background thread: fetches and parses the app data, keeps its text for AppDataHelper
     * and saves each top-level field into PrefsStore, then calls onSukses on the main thread. A
     * failed fetch is logged and changes nothing.
     */
    public void init() {
        // The URL resource and the application context are read on the calling thread, before the
        // worker starts.
        final String url = activity.getString(R.string.app_data_url);
        final Context context = activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    String text;
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter matches only at the start of the input, so next()
                        // returns the whole body as one token; an empty body makes next() throw,
                        // and the catch below logs that.
                        text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    } finally {
                        // Disconnect runs whether the read succeeded or not.
                        connection.disconnect();
                    }
                    // A body that is not a JSON object throws here, before any field is saved.
                    JSONObject json = new JSONObject(text);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each value is stored as its toString: strings unchanged, and numbers,
                        // booleans, nested objects and arrays as text; for example, the
                        // "house_ads" array becomes the JSON text that HouseAdsList.read parses.
                        PrefsStore.putString(context, key, json.get(key).toString());
                    }
                    // Set only after every field has been saved.
                    AppDataHelper.appData = text;
                } catch (Exception e) {
                    // Any failure, whether network or parse, is logged and returns before the
                    // post, so onSukses is called only after a full success.
                    Log.e(TAG, "App data fetch failed: " + url, e);
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when this runs on the main thread, so one set or
                        // cleared after init still counts.
                        if (listener != null) listener.onSukses();
                    }
                });
            }
        }).start();
    }

    /** No listener is called after this, and a dialog shown here is dismissed. */
    public void destroy() {
        listener = null;
        if (dialog != null) dialog.dismiss();
    }

    /** A message that can't be cancelled; its one button, "Update", opens the store page. */
    public void showMessage(final Activity activity, String message) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Update", null)
                .show();
        // The click listener is set on the dialog's own button after show, not through the
        // builder, so a tap opens the store without dismissing the message.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreHelper.openStore(activity);
            }
        });
    }

    public void showRateUs(Activity activity, int icon) {
        showRate(activity, icon, false);
    }

    /** As showRateUs, but not shown again once the player has chosen Rate. */
    public void showRateUsGame(Activity activity, int icon) {
        // An unset key reads as "", so this never sees null; any stored value other than "Rate"
        // still shows the dialog.
        if (PrefsStore.getString(activity, RATE_KEY).equals("Rate")) return;
        showRate(activity, icon, true);
    }

    /**
     * remember decides whether choosing Rate is saved; "Later" or a dismissal saves nothing, so
     * the dialog can appear again.
     */
    private void showRate(final Activity activity, int icon, final boolean remember) {
        dialog = new AlertDialog.Builder(activity)
                .setIcon(icon)
                .setTitle("Rate us")
                .setMessage("Enjoying the game? Please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (remember) PrefsStore.putString(activity, RATE_KEY, "Rate");
                        StoreHelper.openStore(activity);
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
