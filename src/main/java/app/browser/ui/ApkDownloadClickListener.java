/*
 * Downloads the listener's URL into the public Downloads folder when its view is clicked, then
 * flips the activity's add and pause buttons and records the download as a row through
 * DownloadDao. The FileDownloader library runs the transfer and reports progress to an
 * ApkDownloadListener built from this listener.
 */
package app.browser.ui;

import android.net.Uri;
import android.os.Environment;
import android.view.View;

import app.browser.ui.util.ScreenInfo;
import app.download.db.DownloadDao;
import app.download.db.DownloadInfo;

import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

class ApkDownloadClickListener implements View.OnClickListener {
    final MainActivity activity;
    final String url;

    ApkDownloadClickListener(MainActivity activityCtx, String url) {
        activity = activityCtx;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // The name kept from Content-Disposition wins over the last segment of the URL.
        String name = ScreenInfo.getEndLocalName(url);
        // Without a kept name, the file is named after the last path segment of the URL.
        if (name == null) {
            name = Uri.parse(url).getLastPathSegment();
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        FileDownloader.getImpl().create(url)
                .setPath(file.getAbsolutePath())
                .setListener(new ApkDownloadListener(this))
                .start();

        // The button states are changed only after start() has been called, so they reflect a
        // transfer that has already been handed to the downloader.
        activity.addDownloadButton.setEnabled(false);
        activity.pauseDownloadButton.setEnabled(true);

        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setName(name);
        info.setPath(file.getAbsolutePath());
        // The row stores the same absolute path the downloader writes to, so the two can be
        // matched later.
        info.setStatus("downloading");
        new DownloadDao(activity).insert(info);
    }
}
