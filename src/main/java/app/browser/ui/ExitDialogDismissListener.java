/*
 * Click handler that closes the AdDialog it was given.
 */
package app.browser.ui;

import android.view.View;

class ExitDialogDismissListener implements View.OnClickListener {
    final AdDialog dialog;

    ExitDialogDismissListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
