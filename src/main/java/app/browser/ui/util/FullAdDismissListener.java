package app.browser.ui.util;

import android.content.DialogInterface;

import app.browser.ui.BrowserApplication;

/**
 * Attached only to pop ads in AdManager.showFullAd; random ads never get it.
 */
class FullAdDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Restarts the pop-ad timer once the ad dialog is closed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        EventBusHelper.sendEvent(new Event<>(BrowserApplication.EVENT_RESTART_POP_AD));
    }
}
