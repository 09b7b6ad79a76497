/*
 * Runs on the UI thread and answers a page's media permission request using the handler's
 * permission check.
 */
package app.browser.webchrome;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

class PermissionRunnable implements Runnable {

    final WebChromeHandler handler;
    final PermissionRequest request;

    PermissionRunnable(WebChromeHandler handler, PermissionRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public void run() {
        String[] resources = request.getResources();
        // Answers all or nothing: when the check passes every requested resource is granted,
        // otherwise the whole request is denied.
        if (handler.requestPermissions(resources)) {
            request.grant(request.getResources());
        } else {
            request.deny();
        }
    }


}
