/*
 * Main-thread handler that runs the activity's init() when it receives a message whose what is 1;
 * it ignores all other codes.
 */
package app.browser.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class InitHandler extends Handler {
    final MainActivity activity;

    InitHandler(MainActivity activityCtx) {
        super(Looper.getMainLooper());
        activity = activityCtx;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.init();
        }
    }
}
