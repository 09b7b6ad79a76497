/*
 * Runs off the UI thread to ask MainActivity.isDownloadUrl about a URL. If the URL is not a
 * download, it posts LoadUrlRunnable to the activity's handler so the URL loads on that thread.
 */
package app.browser.ui;

class DownloadUrlCheckRunnable implements  Runnable {
    final WebDownloadListener owner;
    final String url;
    DownloadUrlCheckRunnable  (WebDownloadListener owner,String url){
      this.owner=owner;
      this.url=url;
    }
    @Override
    public void run() {
        if (!owner.activity.isDownloadUrl(owner.activity,url)) {
            owner.activity.handler.post(new LoadUrlRunnable(owner.activity, url));
        }
    }
}
