/*
 * Web view client that keeps URLs the activity accepts inside the view and hands every other URL
 * to startThirdpartyApp. After each page finishes, it passes the view to changGoForwardButton.
 */
package app.browser.ui;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebPageClient extends WebViewClient {
    final MainActivity activity;

    WebPageClient(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (activity.urlCanLoad(url)) {
            // Returning false lets the web view load the URL itself.
            return false;
        }
        activity.startThirdpartyApp(url);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form delegates to the string form, so both callbacks apply the same rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.changGoForwardButton(view);
    }
}
