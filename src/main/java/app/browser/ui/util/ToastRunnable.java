package app.browser.ui.util;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final Context val$context;
    final String val$msg;

    ToastRunnable(Context context, String str) {
        this.val$context = context;
        this.val$msg = str;
    }

    @Override
    public void run() {
        Toast.makeText(this.val$context, this.val$msg, 1).show();
    }
}
