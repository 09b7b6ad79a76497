/*
 * Dialog button listener with an empty click handler, used where a button needs no action of its
 * own.
 */
package app.browser.webchrome;

import android.content.DialogInterface;

class DoNothingClickListener implements DialogInterface.OnClickListener {

    final WebChromeHandler handler;

    DoNothingClickListener(WebChromeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
