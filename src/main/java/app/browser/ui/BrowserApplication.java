package app.browser.ui;

import android.app.Application;

import app.browser.ui.util.ConfigStore;
import app.browser.ui.util.ScreenInfo;

import com.liulishuo.filedownloader.FileDownloader;

public class BrowserApplication extends Application {

    public static boolean isFirstLaunch;

    public static boolean debugEnabled;

    // Event codes: One starts the orientation timer, Two carries a URL to load, Three restarts
    // the pop-ad timer.
    public static final int pendingRequestIdOne = 1, pendingRequestIdTwo = 2, pendingRequestIdThree = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigStore.GetAllConfig(this);
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        FileDownloader.setup(this);
    }
}
