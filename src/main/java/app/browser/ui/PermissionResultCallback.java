/*
 * Callback that shows a permission-denied toast when handed false and does nothing when handed
 * true.
 */
package app.browser.ui;

import android.widget.Toast;

import app.browser.ui.util.Callback;

class PermissionResultCallback implements Callback {
    final MainActivity activity;

    PermissionResultCallback(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void CallBack(Object granted) {
        // The argument must be a Boolean; a null or any other type throws when it is cast and
        // unboxed.
        if (!(Boolean) granted) {
            Toast.makeText(activity, R.string.permission_denied, Toast.LENGTH_SHORT).show();
        }
    }
}
