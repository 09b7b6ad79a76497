/*
 * Hides MainActivity's download layout, reached through the APK listener's owner; it is meant to
 * run on the UI thread.
 */
package app.browser.ui;

import android.view.View;

class HideViewRunnable implements Runnable {
    final ApkDownloadListener owner;

    HideViewRunnable(ApkDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.downloadLayout.setVisibility(View.GONE);
    }
}
