/*
 * Click handler for CommonDialog's sure button. It calls the dialog's positive listener with which
 * set to 0 when one is set, then dismisses; any exception is swallowed.
 */
package app.browser.ui;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    PositiveClickListener(CommonDialog dialogCtx) {
        dialog = dialogCtx;
    }

    @Override
    public void onClick(View v) {
        try {
            if (dialog.positiveListener != null) {
                dialog.positiveListener.onClick(dialog, 0);
            }
            dialog.dismiss();
        } catch (Exception err) {
        }
    }
}
