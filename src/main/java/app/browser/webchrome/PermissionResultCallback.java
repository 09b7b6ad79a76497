/*
 * Receives the outcome of a runtime permission request and shows a toast when the result is false.
 */
package app.browser.webchrome;

import app.browser.ui.util.Callback;
import app.browser.ui.util.ToastUtil;
import app.browser.ui.Base64Strings;

class PermissionResultCallback implements Callback {

    final WebChromeHandler handler;

    PermissionResultCallback(WebChromeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void CallBack(Object obj) {
        // The result is unboxed as a Boolean, so a null or non-Boolean object throws here.
        if (!(Boolean) obj) {
            ToastUtil.showToast(handler.controller.context, Base64Strings.decodeString("x5hlxItix5zEieadg+mZkOivt+axguWksei0pWLHnMSJYmLEjQ=="));
        }
    }

}
