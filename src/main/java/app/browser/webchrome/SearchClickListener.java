/*
 * Click listener that hands the web view's current URL to the panel's search.
 */
package app.browser.webchrome;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

    final WebViewPanel panel;

    SearchClickListener(WebViewPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.showSearch(panel.webView.getUrl());
    }
}
