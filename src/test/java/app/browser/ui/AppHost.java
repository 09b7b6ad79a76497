/*
 * Robolectric test that starts MainActivity through TestSupport.start, prints what it shows,
 * clicks the tv_agree view, calls idle(50) and prints again. print lists each visible view that
 * has an id by its resource entry name, plus its text when that text is non-empty. It walks child
 * views but does not go into the X5 web view. It adds the title of the latest dialog while that
 * dialog is showing, and the last url the web view's shadow loaded.
 */
package app.browser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's host here: starts MainActivity with the default settings and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends TestSupport {

    @Test
    public void show() {
        MainActivity activity = start();
        print("at start", activity);
        activity.findViewById(R.id.tv_agree).performClick();
        idle(50);
        print("after tapping 同意", activity);
    }

    private static void print(String when, MainActivity activity) {
        StringBuilder out = new StringBuilder("== MainActivity " + when + "\nvisible:");
        visible(activity.findViewById(android.R.id.content), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("\ndialog: ").append(shadowOf(dialog).getTitle());
        }
        out.append("\nweb view loaded: ").append(page(activity).getLastLoadedUrl());
        System.out.println(out);
    }

    private static void visible(View view, StringBuilder out) {
        // A hidden view cuts off its whole subtree, because its children cannot be visible on
        // screen either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id are not printed, but their children are still walked.
        if (view.getId() != View.NO_ID) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId()));
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append("(\"").append(((TextView) view).getText()).append("\")");
            }
        }
        // The X5 web view is a ViewGroup, but its inner children are left out of the listing.
        if (view instanceof ViewGroup && !(view instanceof com.tencent.smtt.sdk.WebView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
