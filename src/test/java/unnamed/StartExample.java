/*
 * Builds the app in the same order as the tests, then prints rather than asserts. The three-second
 * wait lets the fetch, the consent dialog and the ads settle. The view tree, the topmost dialog
 * and every log line then go to standard output.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example (README): does the host's part, as Android would, and no more. It serves
 * stubs/server, creates the providers of Picasso and the process lifecycle, takes
 * UnityPlayerActivity through its start, lets it run a few seconds, then prints what it shows and
 * what it logged. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer.start();
        StubServer.picasso();
        StubServer.processLifecycle();
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // await advances the loopers until the real clock passes the three-second mark; that is
        // well inside its ten-second limit, so it never fails here.
        long end = System.currentTimeMillis() + 3000;
        StubServer.await(() -> System.currentTimeMillis() > end);

        System.out.println("== UnityPlayerActivity shows:");
        // The walk starts at main_layout, so views outside it are not printed.
        print(activity.findViewById(R.id.main_layout), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // An AlertDialog is printed by its message, any other dialog by its toString.
            System.out.println("== Dialog on top: " + (dialog instanceof AlertDialog
                    ? org.robolectric.Shadows.shadowOf((AlertDialog) dialog).getMessage() : dialog));
        }
        System.out.println("== Log:");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // Stopping frees port 8080 for the next run in the same process.
        StubServer.stop();
    }

    private static void print(View view, String indent) {
        // A view without an id gets no name; one that is INVISIBLE or GONE is marked hidden.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        // Depth first, with two more spaces of indent for each level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
