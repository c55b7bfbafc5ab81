/*
 * Static helpers that turn ad events and errors into single log lines: events at info level,
 * failures at error level with the throwable attached, so its stack trace is logged too.
 */
package unnamed;

import android.util.Log;

/**
 * No analytics service is served here: each event is written to the device log under TAG.
 */
public class AdAnalytics {
    public static final String TAG = "AdAnalytics";

    public static void logEvent(String name, String value) {
        Log.i(TAG, name + " = " + value);
    }

    public static void logEvent(String source, String event, String adId) {
        Log.i(TAG, source + " " + event + " ad=" + adId);
    }

    public static void logError(String name, Throwable error) {
        Log.e(TAG, name + " error: " + error.getMessage(), error);
    }

    public static void logException(String source, Exception e) {
        Log.e(TAG, source + " exception: " + e, e);
    }
}
