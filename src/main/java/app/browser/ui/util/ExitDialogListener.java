/*
 * Dialog click listener that terminates the process whichever button is pressed.
 */
package app.browser.ui.util;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final RegisterClickListener owner;

    ExitDialogListener(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ends the whole JVM process at once, with status zero.
        System.exit(0);
    }
}
