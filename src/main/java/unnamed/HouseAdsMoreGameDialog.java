/*
 * Builds a chooser from the saved house ads, labels each row with the entry's name, and opens the
 * entry's link through LinkOpener when a row is tapped. With no entries saved, nothing is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;

import java.util.List;

/**
 * Lists the house ads' games by name; choosing one opens its link.
 */
public class HouseAdsMoreGameDialog {
    public Activity activity;

    public HouseAdsMoreGameDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        final List<JSONObject> ads = HouseAdsList.read(activity);
        if (ads.isEmpty()) return;
        String[] names = new String[ads.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ads.get(i).optString("name");
        }
        new AlertDialog.Builder(activity)
                .setTitle("More Games")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row index equals the list index, so which selects the entry that row
                        // was labelled with.
                        LinkOpener.open(activity, ads.get(which).optString("link"));
                    }
                })
                .show();
    }
}
