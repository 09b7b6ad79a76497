/*
 * Dialog click listener that ends the whole process through System.exit(0), whichever button was
 * pressed.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final Activity owner;

    ExitOnClickListener(Activity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
