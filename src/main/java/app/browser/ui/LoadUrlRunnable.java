/*
 * Loads the stored URL into the activity's web view when run, so the view must already exist by
 * then.
 */
package app.browser.ui;

class LoadUrlRunnable implements Runnable {
    final MainActivity activity;
    final String url;

    LoadUrlRunnable(MainActivity activityCtx, String url) {
        activity = activityCtx;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
