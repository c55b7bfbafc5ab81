/*
 * Opens a link in whichever app handles it, and logs instead of failing when no app can.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class LinkOpener {

    /** Opens url in a viewer; an empty or null url opens nothing. */
    public static void open(Activity activity, String url) {
        if (url == null || url.isEmpty()) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; the user sees nothing in that case.
            DebugLog.log("No viewer for " + url);
        }
    }
}
