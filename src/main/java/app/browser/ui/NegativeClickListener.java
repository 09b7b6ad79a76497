/*
 * Click handler for CommonDialog's cancel button. It calls the dialog's negative listener with
 * which set to 0 when one is set, then dismisses; any exception is swallowed.
 */
package app.browser.ui;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    NegativeClickListener(CommonDialog dialogCtx) {
        dialog = dialogCtx;
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog.negativeListener != null) {
                dialog.negativeListener.onClick(dialog, 0);
            }
            dialog.dismiss();
        } catch (Exception err) {
        }
    }
}
