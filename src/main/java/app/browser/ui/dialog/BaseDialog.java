/*
 * Dialog base that is built with a given theme and keeps the context in mContext for subclasses.
 */
package app.browser.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }
}
