/*
 * Dialog button handler that asks AdManager to add a random ad to MainActivity, passing true. The
 * dialog itself is not dismissed here.
 */
package app.browser.ui;

import android.content.DialogInterface;

import app.browser.ui.util.AdManager;

class RandomAdClickListener implements  DialogInterface.OnClickListener {
    final MainActivity activity;

    RandomAdClickListener(MainActivity activityContext) {
        this.activity = activityContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdManager.addRandomAd(true,activity);
    }
}
