/*
 * Clears the activity's clipboard and reposts itself on the same handler 2000 ms later, so it
 * repeats until it is removed from that handler.
 */
package app.browser.ui;

import android.os.Handler;

class ClipboardClearTask implements Runnable {
    final MainActivity activity;
    final Handler handler;

    ClipboardClearTask(MainActivity activityCtx, Handler handler) {
        activity = activityCtx;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.clearClipboard();
        handler.postDelayed(this, 2000);
    }
}
