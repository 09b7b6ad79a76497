/*
 * Confirm handler for AdDialog: it dismisses first and then passes the dialog and which value 0 to
 * positiveListener.
 */
package app.browser.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AdDialog adDialog;

     ConfirmClickListener(AdDialog dialog) {
        this.adDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from dismissing or from the callback are swallowed.
        try {
            adDialog.dismiss();
            if (adDialog.positiveListener != null) {
                adDialog.positiveListener.onClick(adDialog, 0);
            }
        } catch (Exception e) {}
    }

}
