/*
 * Parses the saved "house_ads" text into a list of entry objects, and picks a random entry whose
 * given field is not empty. If parsing the array fails, the list is empty; if one element is not
 * an object, the entries before it are kept.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The house ads: the entries of the app data's "house_ads" array, as saved in PrefsStore.
 */
public class HouseAdsList {

    /** Every entry; none before the app data has arrived. */
    public static List<JSONObject> read(Context context) {
        List<JSONObject> ads = new ArrayList<>();
        String text = PrefsStore.getString(context, "house_ads");
        try {
            // An unset key gives "", which is replaced by "[]" so that an empty store yields an
            // empty list rather than a parse error.
            JSONArray array = new JSONArray(text.isEmpty() ? "[]" : text);
            for (int i = 0; i < array.length(); i++) {
                ads.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            Log.e("HouseAds", "Bad house_ads", e);
        }
        return ads;
    }

    /** A random entry whose field ("image" or "video") is set, or null when there is none. */
    public static JSONObject pick(Context context, String field) {
        List<JSONObject> ads = new ArrayList<>();
        for (JSONObject ad : read(context)) {
            // optString gives "" for a missing field, so such entries are skipped; for example, if
            // only one of three entries has "video", pick(context, "video") always returns that
            // one.
            if (!ad.optString(field).isEmpty()) ads.add(ad);
        }
        return ads.isEmpty() ? null : ads.get(new Random().nextInt(ads.size()));
    }
}
