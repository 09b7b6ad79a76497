package app.browser.ui.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final UpdateChecker updateChecker;

    /**
     * updateChecker stays null with this constructor.
     */
    BackKeyListener() {
        this(null);
    }

    BackKeyListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    /**
     * The back key is swallowed so it cannot close the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every other key returns false and keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
