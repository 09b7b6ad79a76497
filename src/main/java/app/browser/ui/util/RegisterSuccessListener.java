/*
 * Dialog button listener whose click only dismisses the dialog that holds the button, whichever
 * button it was.
 */
package app.browser.ui.util;

import android.content.DialogInterface;

class RegisterSuccessListener implements DialogInterface.OnClickListener {
    final RegisterClickListener owner;

    RegisterSuccessListener(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
