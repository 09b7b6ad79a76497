/*
 * X5 WebView subclass with a one-shot settings routine. Only the attribute constructor makes the
 * view clickable and attaches a pass-through touch listener. Neither constructor calls setSetting,
 * so callers must invoke it after creating the view to apply script, storage, cache and fullscreen
 * video options.
 */
package app.browser.ui.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import app.browser.ui.AppConfig;
import app.browser.ui.Base64Strings;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.getView().setClickable(true);
        this.getView().setOnTouchListener(new WebViewTouchListener(this));
    }

    /**
     * Unlike the attribute constructor, this one adds no click or touch setup.
     */
    public X5WebView(Context context) {
        super(context);
    }

    public void setSetting() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);

        // An empty user agent in AppConfig keeps the default string.
        if(!"".equals(AppConfig.replaceflag_UserAgent)){
            webSettings.setUserAgentString(AppConfig.replaceflag_UserAgent);
        }

        // Cache mode is chosen once from connectivity at call time, and it does not change when
        // connectivity changes later. Online uses normal caching; offline prefers cached copies
        // over the network.
        if (NetworkUtils.isNetworkConnected(getContext())) {

            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {

            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置应用缓存相关属性
        webSettings.setAppCacheEnabled(true);
        // Long.MAX_VALUE puts no practical cap on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir creates the named directory in the app's data area if it is missing and returns
        // it; both directory names are decoded strings.
        String appCachePath = getContext().getApplicationContext()
                .getDir(Base64Strings.decodeString("Y2PEkWLHnMSJY2FjaGVix5zEiWZmxJM="), Context.MODE_MULTI_PROCESS).getPath();
        webSettings.setAppCachePath(appCachePath);

        String dbPath = getContext().getDir(Base64Strings.decodeString("ZceYxJNix5zEiWRhdGFiYXNlYsecxInDucO6xJU="), Context.MODE_MULTI_PROCESS).getPath();
        webSettings.setDatabasePath(dbPath);

        // Passes the platform constant's integer value to the X5 settings, so HTTP content on
        // HTTPS pages is blocked.
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        enableX5FullscreenFunc();

        IX5WebViewExtension ix5 = getX5WebViewExtension();
        if (ix5 != null) {
            // Keeps scrollbars from fading out; skipped when no X5 extension is available.
            ix5.setScrollBarFadingEnabled(false);
        }
    }


    /**
     * 使能X5全屏模式。
     */
    private void enableX5FullscreenFunc() {

        // Skipped when the extension is null; otherwise two boolean options and one int option of
        // 1 go in a Bundle to a misc method whose name is decoded at call time.
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();

            data.putBoolean(Base64Strings.decodeString("ZMWrxIlix5zEiXN0YW5kYXJkRnVsbFNjcmVlbmLHnMSJYWTEiw=="), true);
            data.putBoolean(Base64Strings.decodeString("w7xlxItix5zEiXN1cHBvcnRMaXRlV25kYsecxInun4jHmsSN"), false);
            data.putInt(Base64Strings.decodeString("x5phxI1ix5zEiURlZmF1bHRWaWRlb1NjcmVlbmLHnMSJZMO8xI8="), 1);
            getX5WebViewExtension().invokeMiscMethod(Base64Strings.decodeString("x5TDusSPYsecxIlzZXRWaWRlb1BhcmFtc2LHnMSJx5bHlMSR"), data);
        }
    }


}
