/*
 * Shows a dialog that cannot be cancelled, asks about personalised ads, adds the privacy URL as a
 * tappable link, and stores the answer when a button is pressed. Outside test mode, any stored
 * answer stops the dialog from showing, so it is asked only until it has been answered.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Asks the player for consent to personalised ads, once (or on every show in test mode), and
 * keeps the answer, "Yes" or "No", in PrefsStore under KEY.
 */
public class GdprConsent {
    public static final String KEY = "gdpr_consent";

    public Activity activity;
    public String publisherIds;
    public String privacyUrl;
    public boolean testMode;

    public GdprConsent(Activity activity, String publisherIds, String privacyUrl) {
        this.activity = activity;
        this.publisherIds = publisherIds;
        this.privacyUrl = privacyUrl;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void show() {
        // An empty value means no answer yet, since PrefsStore returns "" for a missing key.
        if (!testMode && !PrefsStore.getString(activity, KEY).isEmpty()) return;
        String text = "May we use your data to show you personalised ads?\n\nPrivacy policy: ";
        SpannableString msg = new SpannableString(text + privacyUrl);
        // The span covers only the URL, from the end of the fixed text to the end of the message.
        msg.setSpan(new URLSpan(privacyUrl), text.length(), msg.length(), 0);
        // A URLSpan reacts to taps only once LinkMovementMethod is set on the message view, and
        // that view exists only after show() has built the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Personalised ads")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Yes", answer("Yes"))
                .setNegativeButton("No", answer("No"))
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each button gets its own listener that stores its own label, so the stored value is exactly
     * "Yes" or "No".
     */
    private DialogInterface.OnClickListener answer(final String value) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PrefsStore.putString(activity, KEY, value);
            }
        };
    }
}
