/*
 * Click listener that reloads the panel's web view.
 */
package app.browser.webchrome;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final WebViewPanel panel;

    ReloadClickListener(WebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Skips the reload when the panel has no web view.
        if (panel.webView != null) {
            panel.webView.reload();
        }
    }
}
