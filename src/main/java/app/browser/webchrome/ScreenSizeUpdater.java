/*
 * Runnable that copies the header view's height into the web view's scrollOffset, measuring the
 * header unconstrained when it reports 0 because it has not been laid out yet.
 */
package app.browser.webchrome;

class ScreenSizeUpdater implements Runnable {

    final ScrollableWebView webView;

    ScreenSizeUpdater(ScrollableWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        int height = webView.headView.getHeight();
        if (height == 0) {
            webView.headView.measure(0, 0);
            height = webView.headView.getMeasuredHeight();
        }
        webView.scrollOffset = height;
    }
}
