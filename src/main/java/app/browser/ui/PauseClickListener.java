/*
 * On click, pauses every FileDownloader task, not just one, and hides the activity's download
 * layout.
 */
package app.browser.ui;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseClickListener implements View.OnClickListener {
    final MainActivity activity;

    PauseClickListener(MainActivity activityCtx) {
        activity = activityCtx;
    }

    @Override
    public void onClick(View v) {
        FileDownloader.getImpl().pauseAll();
        activity.downloadLayout.setVisibility(View.GONE);
    }
}
