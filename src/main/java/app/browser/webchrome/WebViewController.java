/*
 * The constructor installs a WebChromeHandler, a WebViewControllerClient and a JsBridge, each
 * built with this controller, whose package-visible fields they can reach. refreshProgress shows
 * and zeroes the bar, then anim starts a ValueAnimator whose updates go to ProgressAnimListener.
 * addHistory records url-to-title pairs in insertion order. base64ToFile is a standalone static
 * helper that writes a data URL's payload to the public Downloads folder and reports the saved
 * path by toast.
 */
package app.browser.webchrome;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import app.browser.ui.MainActivity;
import app.browser.ui.R;
import app.browser.ui.util.ScreenInfo;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

/**
 * Wires the chrome client, page client and JS bridge into the web view and drives the progress bar.
 */
public class WebViewController {

    // Object name the blob-download script of MainActivity.downBlobUrl calls.
    static final String JS_BRIDGE_NAME = "java_obj";

    Context context;
    Callback callback;
    ProgressBar progressBar;
    int mCurProgress;
    ScrollableWebView mWebView;
    View xCustomView;
    IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    View xprogressvideo;
    String currTitle;
    MainActivity webViewPage;
    /**
     * LinkedHashMap keeps insertion order; putting an existing url again replaces its title but
     * keeps its first position.
     */
    private final LinkedHashMap<String, String> history = new LinkedHashMap<>();

    public WebViewController(MainActivity page, ScrollableWebView webView, ProgressBar progressBar, Activity activity) {
        this.webViewPage = page;
        this.mWebView = webView;
        this.progressBar = progressBar;
        this.context = activity;
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewControllerClient(this));
        webView.addJavascriptInterface(new JsBridge(this), JS_BRIDGE_NAME);
    }

    /**
     * Each call builds and starts a new int animator from one value to another over the given
     * milliseconds; refreshProgress uses 0 to 95 over 1500 ms.
     */
    final void anim(int from, int to, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ProgressAnimListener(this));
        animator.setDuration(duration);
        animator.start();
    }

    // A new load starts: the bar runs from 0 towards 95 until onProgressChanged finishes it.
    final void refreshProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The stored progress is reset together with the bar, so both start the new load at 0.
        mCurProgress = 0;
        progressBar.setProgress(0);
        anim(0, 95, 1500);
    }

    final void addHistory(WebView webView, String title) {
        // The key is the view's current url at call time, so calling this before the url changes
        // files the title under the previous url.
        history.put(webView.getUrl(), title);
    }

    /**
     * Saves a data URL (data:&lt;mime&gt;;base64,&lt;data&gt;) to the public Downloads folder.
     */
    public static void base64ToFile(Context context, String base64, String fileName) {
        try {
            // Everything after the first comma is decoded; with no comma, indexOf gives -1 and the
            // whole string is decoded. For example, "data:image/png;base64,AAAA" decodes just
            // "AAAA".
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // stream below throws and the catch logs it.
            dir.mkdirs();
            if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
                // A null or blank name becomes the current epoch milliseconds as a string, with no
                // extension.
                fileName = String.valueOf(System.currentTimeMillis());
            }
            File file = new File(dir, fileName);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                // close sits in finally so the file handle is released even when write throws.
                out.close();
            }
            // showToast posts to the main thread, so this helper may be called from any thread.
            ScreenInfo.showToast(context, context.getString(R.string.fhfcfdadeen, file.getAbsolutePath()));
        } catch (Exception e) {
            // A bad base64 payload or a storage error is only logged, and no toast appears in that
            // case.
            e.printStackTrace();
        }
    }
}
