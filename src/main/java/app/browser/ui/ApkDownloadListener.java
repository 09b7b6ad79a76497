/*
 * Shows the progress of a FileDownloader task in MainActivity's download label. When the task
 * completes, it hides the download layout, marks the URL as completed in DownloadDao, starts the
 * APK install and shows a toast with the saved path. It reaches both the activity and the URL
 * through its owning ApkDownloadClickListener, so that owner must hold both before the download
 * runs.
 */
package app.browser.ui;

import app.browser.ui.util.FileSizeUtils;
import app.browser.ui.util.ToastUtil;
import app.browser.ui.util.ApkInstaller;
import app.download.db.DownloadDao;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;
import java.text.DecimalFormat;

class ApkDownloadListener extends FileDownloadSampleListener {
    final ApkDownloadClickListener owner;

    ApkDownloadListener(ApkDownloadClickListener owner){
        super();
        this.owner = owner;
    }
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.pending(task, soFarBytes, totalBytes);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.progress(task, soFarBytes, totalBytes);
        String soFar_total=FileSizeUtils.formatFileSize(soFarBytes)+"/"+FileSizeUtils.formatFileSize(totalBytes);
        String percent;
        // A percentage is computed only when the total is known; a zero or negative total falls
        // through to the fixed text below. soFarBytes*100L widens to long so the product cannot
        // overflow int: 1,000,000,000 of 2,000,000,000 bytes gives 1e11 / 2e9 = 50.
        if(totalBytes>0){
            percent=new DecimalFormat(Base64Strings.decodeString("ZMeUxIFix5zEiSMuMDBix5zEiWNhxIM=")).format(soFarBytes*100L / totalBytes)+"%";
        }
        else {
            percent= Base64Strings.decodeString("7p+Ix5zEg2LHnMSJMC4wMCVix5zEicWrx5TEhQ==");
        }
        // The speed is scaled by 1024 before it is formatted as a byte size, like the byte counts
        // above.
        String speed= FileSizeUtils.formatFileSize(task.getSpeed()*1024);
        owner.activity.downloadInfoLabel.setText(task.getFilename()+"\n"+String.format(owner.activity.getString(R.string.abbiaddgegf),soFar_total,percent,speed));
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
    }

    @Override
    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        super.paused(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        super.completed(task);
        // runOnUiThread runs the hide at once when already on the UI thread and posts it
        // otherwise. The status update, install and toast follow in this order.
        owner.activity.runOnUiThread(new HideViewRunnable(this));
        new DownloadDao(owner.activity).updateStatus(owner.url, "completed");
        ApkInstaller.installApk(owner.activity, new File(task.getTargetFilePath()));
        ToastUtil.showLongToast(owner.activity,String.format(owner.activity.getString(R.string.fhfcfdadeen),task.getTargetFilePath()));
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        super.warn(task);
    }
}
