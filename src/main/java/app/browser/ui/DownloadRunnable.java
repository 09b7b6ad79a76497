/*
 * Wraps a call to the activity's down() with the stored URL, so the call can be made later as a
 * Runnable.
 */
package app.browser.ui;

import android.content.Context;

class DownloadRunnable implements Runnable {
    final MainActivity activity;
    final Context context;
    final String url;

    DownloadRunnable(MainActivity activity, Context context, String url) {
        this.activity = activity;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        activity.down(url);
    }
}
