/*
 * Exposes methods to page JavaScript through the interface annotation: a video-orientation hint,
 * saving a base64 payload to a file, and a one-shot image handoff to the controller's callback.
 */
package app.browser.webchrome;

import android.webkit.JavascriptInterface;

import app.browser.ui.BrowserApplication;
import app.browser.ui.Base64Strings;

public class JsBridge {

    final WebViewController controller;

    public JsBridge(WebViewController controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void getSource(String value) {
        String matchValue = Base64Strings.decodeString("x5ZlxJFix5zEiXRydWVix5zEiceaZMST");
        // Only the two decoded constants change the flag: the first sets it true and the second
        // sets it false. Any other value leaves it as it was.
        if (matchValue.equals(value) || Base64Strings.decodeString("x5hixJNix5zEiWZhbHNlYsecxIlkx5rElQ==").equals(value)) {
            BrowserApplication.isVideoPortrait = matchValue.equals(value);
        }
    }

    @JavascriptInterface
    public void down(String base64, String fileName) {
        WebViewController.base64ToFile(controller.context, base64, fileName);
    }

    @JavascriptInterface
    public void openImage(String img) {
        // The callback is used once and then cleared, so later calls do nothing until the
        // controller sets a new one.
        if (controller.callback != null) {
            controller.callback.call(img);
            controller.callback = null;
        }
    }

}
