/*
 * Shows a CommonDialog with a fixed title, the given message and a positive button whose listener
 * is a new TipsDialog holding the activity and url. canCancel is passed to the CommonDialog
 * constructor. When it is true, it also adds a negative button with a null listener. The dialog is
 * shown at once on the calling thread.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.browser.ui.CommonDialog;
import app.browser.ui.MainActivity;
import app.browser.ui.R;

public class TipsDialog implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    TipsDialog(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public static void show(Activity activity, String info, String url, boolean canCancel) {
        CommonDialog dialog = new CommonDialog(activity, canCancel);
        dialog.setTitleEx(R.string.cffecaddeil);
        dialog.setMessageEx(info);
        dialog.setPositiveButton(activity.getString(R.string.ieiaebigeag), new TipsDialog(activity, url));
        if (canCancel) {
            dialog.setNegativeButton(activity.getString(R.string.cjfffbgbede), null);
        }
        dialog.show();
    }

    /**
     * The positive button opens the url in a browser.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.openBrowser(activity, url);
    }
}
