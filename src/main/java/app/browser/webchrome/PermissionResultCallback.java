package app.browser.webchrome;

import app.browser.ui.util.PermissionCallback;
import app.browser.ui.util.ToastUtils;
import app.browser.ui.Base64Strings;

class PermissionResultCallback implements PermissionCallback {

    final WebChromeHandler handler;

    PermissionResultCallback(WebChromeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void CallBack(Object obj) {
        if (!(Boolean) obj) {
            ToastUtils.showToast(handler.controller.context, Base64Strings.decodeString("x5hlxItix5zEieadg+mZkOivt+axguWksei0pWLHnMSJYmLEjQ=="));
        }
    }

}
