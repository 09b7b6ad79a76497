/*
 * Sets up process-wide state when the app starts. It loads the stored configuration through
 * ConfigStore, records the screen width in pixels for ScreenInfo, and initialises FileDownloader
 * before any download is created.
 */
package app.browser.ui;

import android.app.Application;

import app.browser.ui.util.ConfigStore;
import app.browser.ui.util.ScreenInfo;

import com.liulishuo.filedownloader.FileDownloader;

public class BrowserApplication extends Application {

    public static boolean isVideoFullScreen;

    // The page asked for its full-screen video in portrait (JsBridge.getSource).
    public static boolean isVideoPortrait;

    /**
     * Codes for Event objects sent through EventBusHelper; AdManager posts EVENT_RESTART_POP_AD to
     * restart the pop-ad timer.
     */
    public static final int EVENT_CHECK_ORIENTATION = 1, EVENT_LOAD_URL = 2, EVENT_RESTART_POP_AD = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigStore.GetAllConfig(this);
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        FileDownloader.setup(this);
    }
}
