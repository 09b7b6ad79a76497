/*
 * Runnable that shows a long toast with the given message when run, usable for posting to another
 * thread.
 */
package app.browser.ui.util;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final Context context;
    final String msg;

    ToastRunnable(Context context, String msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(this.context, this.msg, Toast.LENGTH_LONG).show();
    }
}
