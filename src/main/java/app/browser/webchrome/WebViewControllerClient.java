/*
 * Decides how the web view handles each navigation. ftp and a few decoded prefixes, URLs without a
 * scheme, and any URL whose checks throw are loaded in place after refreshProgress. URLs matching
 * a list of other prefixes are sent to an external app through an Intent, and every remaining URL
 * is consumed without loading. Page start and finish push the URL or title to webViewPage; finish
 * also hides the progress bar, and SSL errors cancel the load.
 */
package app.browser.webchrome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;

import app.browser.ui.Base64Strings;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebViewControllerClient extends WebViewClient {
    final WebViewController controller;

    WebViewControllerClient(WebViewController controller) {
      this.controller = controller;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      Uri uri;
      boolean firstMatch;
      // Returning false lets the web view load the URL itself, and each such path first calls
      // refreshProgress.
      try {
        if (url.startsWith(Base64Strings.decodeString("YseYxJNix5zEiWh0dHBix5zEicO6x5zElQ=="))
            || url.startsWith(Base64Strings.decodeString("w7nHlsSBYsecxIlodHRwc2LHnMSJx5ZmxIM="))
            || url.startsWith("ftp")) {
          controller.refreshProgress();
          return false;
        }
        uri = Uri.parse(url);
        // A URL that parses without a scheme, such as "page.html", is loaded in place.
        if (TextUtils.isEmpty(uri.getScheme())) {
          controller.refreshProgress();
          return false;
        }
        // firstMatch is computed inside the try, so a failure here also falls back to loading in
        // place.
        firstMatch = url.startsWith(Base64Strings.decodeString("Ye6fiMSDYsecxIl0ZWw6YsecxInHnGLEhQ=="));
      } catch (Exception e) {
        controller.refreshProgress();
        return false;
      }
      try {
        // Matching schemes are handed to an external app
        if (firstMatch
            || url.startsWith(Base64Strings.decodeString("Zu6fiMSHYsecxIlzbXM6YsecxIlhY8SJ"))
            || url.startsWith("dc:")
            || url.startsWith(Base64Strings.decodeString("7p+Ix5zEiWLHnMSJd3RhaTpix5zEiWNkxIs="))
            || url.startsWith(Base64Strings.decodeString("x5bHmsSLYsecxIl3ZWl4aW46Ly9ix5zEiceWY8SN"))
            || url.startsWith(Base64Strings.decodeString("w7pixI1ix5zEiWFsaXBheXM6Ly9ix5zEiWFlxI8="))
            || url.startsWith(Base64Strings.decodeString("YmTEj2LHnMSJYWxpcGF5Oi8vYsecxInHmMecxJE="))
            || url.startsWith(Base64Strings.decodeString("x5bDucSRYsecxIltcXFhcGk6Ly9ix5zEiWFjxJM="))
            || url.startsWith(Base64Strings.decodeString("xatjxIVix5zEiXd0bG9naW5tcXE6Ly9ix5zEiWTDusSH"))
            || url.startsWith(Base64Strings.decodeString("x5bHmMSTYsecxIltcXF3cGE6Ly9ix5zEicO5YcSV"))
        ) {
          // startActivity throws when no app can handle the Intent. The catch then refreshes
          // progress and lets the web view load the URL instead.
          Intent intent = new Intent(Base64Strings.decodeString("w7zHlMSBYsecxIlhbmRyb2lkLmludGVudC5hY3Rpb24uVklFV2LHnMSJx5bun4jEgw=="), uri);
          controller.context.startActivity(intent);
          return true;
        }
        // A URL with a scheme that matches no prefix is still reported as handled, so the web view
        // never loads it.
        return true;
      } catch (Exception e) {
        controller.refreshProgress();
        return false;
      }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      // Shows the URL as the title while the page loads; onPageFinished later replaces it with the
      // page's real title.
      if (controller.webViewPage != null) {
        controller.webViewPage.onReceivedTitle(url);
      }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      // Hides the progress bar and reveals the web view once loading completes.
      controller.progressBar.setVisibility(View.GONE);
      controller.mWebView.setVisibility(View.VISIBLE);
      if (controller.webViewPage != null) {
        controller.webViewPage.onReceivedTitle(webView.getTitle());
      }
      super.onPageFinished(webView, url);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
      super.onLoadResource(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
      // Returning null lets the web view fetch every resource normally.
      return null;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
      // Cancelling stops the load of any page with a certificate error. This overload takes the
      // platform SslError and carries no @Override; the annotated one below takes the X5 type and
      // does the same.
      handler.cancel();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, final com.tencent.smtt.export.external.interfaces.SslError error) {
      handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
      // Unwraps the request's URL and reuses the string-based decision above.
      return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }
}
