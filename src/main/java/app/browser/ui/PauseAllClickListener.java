/*
 * Pause handler that re-enables MainActivity's add-download button, disables the pause button and
 * pauses downloads.
 */
package app.browser.ui;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseAllClickListener implements View.OnClickListener {
    final MainActivity mainActivity;

     PauseAllClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mainActivity.addDownloadButton.setEnabled(true);
        mainActivity.pauseDownloadButton.setEnabled(false);
        // getImpl returns the library's shared instance, so every task it manages is paused.
        FileDownloader.getImpl().pauseAll();
    }
}
