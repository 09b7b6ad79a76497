/*
 * Shows a three-item menu dialog on click and handles the chosen item itself, acting as both the
 * view listener and the dialog listener.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

class MoreClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final MainActivity activity;

    MoreClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        // The order here fixes the indexes the dialog handler switches on: 0 reloads, 1 opens the
        // current URL through MainActivity.openBrowser, and 2 exits.
        String[] items = {
                activity.getString(R.string.more_refresh),
                activity.getString(R.string.more_open_browser),
                activity.getString(R.string.eagebdefebp)
        };
        new AlertDialog.Builder(activity)
                .setItems(items, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Indexes other than 0 to 2 fall through and do nothing.
        switch (which) {
            case 0:
                activity.webView.reload();
                break;
            case 1:
                MainActivity.openBrowser(activity, activity.webView.getUrl());
                break;
            case 2:
                activity.exit();
                break;
        }
    }
}
