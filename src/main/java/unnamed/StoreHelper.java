/*
 * openStore builds its path from the running app's package name, so it always points at this app's
 * own listing, while openDeveloperPage searches by publisher name.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Store links: the store app's address first, the web address when no store app takes it.
 */
public class StoreHelper {

    public static void openStore(Activity activity) {
        open(activity, "details?id=" + activity.getPackageName());
    }

    public static void openDeveloperPage(Activity activity, String name) {
        open(activity, "search?q=pub:" + name);
    }

    /**
     * Both addresses end in the same path, for example details?id= followed by the package name.
     */
    private static void open(Activity activity, String path) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + path)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/" + path)));
        }
    }
}
