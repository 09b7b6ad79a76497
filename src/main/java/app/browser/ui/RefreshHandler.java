/*
 * Pull-to-refresh handler for a PtrClassicFrameLayout. A pull is allowed only when the content can
 * be pulled down, and a started refresh reloads the web view. A RefreshRunnable is then posted on
 * the layout one second later.
 */
package app.browser.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final MainActivity activity;
    final PtrClassicFrameLayout ptrLayout;

    RefreshHandler(MainActivity activityCtx, PtrClassicFrameLayout layout) {
        activity = activityCtx;
        ptrLayout = layout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.webView.reload();
        // The follow-up step is timed at a fixed 1000 ms after the reload starts and is not tied
        // to the page finishing loading.
        ptrLayout.postDelayed(new RefreshRunnable(this), 1000);
    }
}
