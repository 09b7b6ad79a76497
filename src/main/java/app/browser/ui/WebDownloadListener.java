/*
 * Receives web view download requests and hands only the URL to the thread pool, where
 * DownloadUrlCheckRunnable decides whether to load it. The other download details are not used.
 */
package app.browser.ui;

import app.browser.ui.util.ThreadPools;

import com.tencent.smtt.sdk.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final MainActivity activity;

    WebDownloadListener(MainActivity activityCtx) {
        activity = activityCtx;
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ThreadPools.getThreadProxyPool().execute(new DownloadUrlCheckRunnable(this,url));
    }
}
