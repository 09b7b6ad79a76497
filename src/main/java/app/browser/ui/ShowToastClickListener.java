/*
 * Click handler that only shows the need_agree string as a short toast.
 */
package app.browser.ui;

import android.view.View;
import android.widget.Toast;

class ShowToastClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowToastClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(activity, R.string.need_agree, Toast.LENGTH_SHORT).show();
    }
}
