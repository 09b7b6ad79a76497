/*
 * Hosts an X5WebView that, after setSetting, loads a local page whose address comes from
 * Base64Strings and exposes a VideoJavascriptInterface to its scripts. Each of the four final
 * methods checks for the X5 extension. If it is present, the method shows a toast and sends one
 * Bundle of two booleans and one int to invokeMiscMethod. If it is absent, the method does
 * nothing. The methods differ only in those three values. Every key, method name and toast text is
 * decoded at the call site.
 */
package app.browser.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.browser.ui.util.X5WebView;

public class X5VideoActivity extends Activity {
    X5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_video);
        webView = findViewById(R.id.web_filechooser);
        // Runs before loadUrl so the first page load uses the view's configured settings.
        webView.setSetting();
        webView.loadUrl(Base64Strings.decodeString("7p+IYcSRYsecxIlmaWxlOi8vL2FuZHJvaWRfYXNzZXQvd2VicGFnZS9mdWxsc2NyZWVuVmlkZW8uaHRtbGLHnMSJY8O6xJM="));
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // getView returns the platform view behind the X5 wrapper; overscroll is set there, not on
        // the wrapper.
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);


        // The interface is given this activity, and page scripts reach it under the name decoded
        // here.
        webView.addJavascriptInterface(new VideoJavascriptInterface(X5VideoActivity.this), Base64Strings.decodeString("x5ZixJNix5zEiUFuZHJvaWRix5zEiceYx5zElQ=="));



    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Both orientation branches hold no code, so a rotation only runs the base handling; any
        // exception is printed and not rethrown.
        try {
            super.onConfigurationChanged(newConfig);
            // getResources().getConfiguration().orientation获取手机是横屏还是竖屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 加入横屏代码
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 加入竖屏代码
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Sends false, false and 2 for the two booleans and the int.
     */
    final void enableX5FullscreenFunc() {

        // With no extension, the method returns without a toast or any call.
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, Base64Strings.decodeString("ZMO5xIdix5zEieW8gOWQr1g15YWo5bGP5pKt5pS+5qih5byPYsecxInDvMWrxIk="), Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean(Base64Strings.decodeString("w7rDucSJYsecxIlzdGFuZGFyZEZ1bGxTY3JlZW5ix5zEicO8xavEiw=="), false);
            data.putBoolean(Base64Strings.decodeString("YsO5xItix5zEiXN1cHBvcnRMaXRlV25kYsecxInFq8WrxI0="), false);
            data.putInt(Base64Strings.decodeString("w7llxI1ix5zEiURlZmF1bHRWaWRlb1NjcmVlbmLHnMSJYceWxI8="), 2);

            webView.getX5WebViewExtension().invokeMiscMethod(Base64Strings.decodeString("7p+I7p+IxI9ix5zEiXNldFZpZGVvUGFyYW1zYsecxIlkZcSR"), data);
        }
    }

    /**
     * Same as the method above except that the first boolean is true.
     */
    final void disableX5FullscreenFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, Base64Strings.decodeString("Y2LEkWLHnMSJ5oGi5aSNd2Via2l05Yid5aeL54q25oCBYsecxInun4jDvMST"), Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean(Base64Strings.decodeString("x5hixJNix5zEiXN0YW5kYXJkRnVsbFNjcmVlbmLHnMSJx5RlxJU="), true);
            data.putBoolean(Base64Strings.decodeString("ZMeYxIFix5zEiXN1cHBvcnRMaXRlV25kYsecxInHnGLEgw=="), false);
            data.putInt(Base64Strings.decodeString("ZO6fiMSDYsecxIlEZWZhdWx0VmlkZW9TY3JlZW5ix5zEiWRixIU="), 2);

            webView.getX5WebViewExtension().invokeMiscMethod(Base64Strings.decodeString("ZcO8xIVix5zEiXNldFZpZGVvUGFyYW1zYsecxIllYcSH"), data);
        }
    }

    /**
     * Here the second boolean is true instead, with the first false and the int still 2.
     */
    final void enableLiteWndFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this,  Base64Strings.decodeString("x5jFq8SHYsecxInlvIDlkK/lsI/nqpfmqKHlvI9ix5zEiceYZsSJ"), Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean(Base64Strings.decodeString("ZseYxIlix5zEiXN0YW5kYXJkRnVsbFNjcmVlbmLHnMSJZseYxIs="), false);
            data.putBoolean(Base64Strings.decodeString("w7zHmMSLYsecxIlzdXBwb3J0TGl0ZVduZGLHnMSJw7pixI0="), true);
            data.putInt(Base64Strings.decodeString("w7nFq8SNYsecxIlEZWZhdWx0VmlkZW9TY3JlZW5ix5zEicO5w7rEjw=="), 2);

            webView.getX5WebViewExtension().invokeMiscMethod(Base64Strings.decodeString("xatixI9ix5zEiXNldFZpZGVvUGFyYW1zYsecxInHmGXEkQ=="), data);
        }
    }


    /**
     * The only method that sends 1 as the int, with both booleans false.
     */
    final void enablePageVideoFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, Base64Strings.decodeString("x5RixJFix5zEiemhtemdouWGheWFqOWxj+aSreaUvuaooeW8j2LHnMSJxavun4jEkw=="), Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean(Base64Strings.decodeString("7p+Ix5zEk2LHnMSJc3RhbmRhcmRGdWxsU2NyZWVuYsecxInHmMeYxJU="), false);
            data.putBoolean(Base64Strings.decodeString("x5rDusSBYsecxIlzdXBwb3J0TGl0ZVduZGLHnMSJx5jDucSD"), false);
            data.putInt(Base64Strings.decodeString("w7nHmsSDYsecxIlEZWZhdWx0VmlkZW9TY3JlZW5ix5zEiceUYcSF"), 1);

            webView.getX5WebViewExtension().invokeMiscMethod(Base64Strings.decodeString("YcecxIVix5zEiXNldFZpZGVvUGFyYW1zYsecxIlmx5TEhw=="), data);
        }
    }
}
