/*
 * Dialog button listener that cancels the dialog it belongs to; ShowCommonMessage uses it for its
 * OK button.
 */
package app.browser.ui;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
