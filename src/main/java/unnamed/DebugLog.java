/*
 * Writes debug and verbose messages to the device log under one tag.
 */
package unnamed;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "DebugLog";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
