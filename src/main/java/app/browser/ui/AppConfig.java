/*
 * Holds the shell's build settings as mutable public statics, grouped by feature. The groups cover
 * the home page, search prefix, user agent and status-bar colour; orientation, full-screen and
 * pull-down flags; welcome, agreement and permission prompts; toolbars and the exit dialog;
 * download, copy and capture switches; ad slot codes and timing; the tips dialog; the update
 * check; and licence registration. Other classes read these fields directly, so a change takes
 * effect wherever a field is next read.
 */
package app.browser.ui;

/**
 * Settings of the shell. Every value is a plain static, so a build (or a test) can change it.
 */
public final class AppConfig {
    // Site
    public static String replaceflag_mHomeUrl = "https://www.example.com/";
    /**
     * Ends with a query parameter and '=', so it is used as a prefix to which a search term is
     * appended.
     */
    public static String replaceflag_search_engine_baidu = "https://www.baidu.com/s?wd=";
    public static String replaceflag_UserAgent = "";
    /**
     * Hex colour string with a leading '#'.
     */
    public static String replaceflag_STATUSBARCOLOR = "#3F51B5";
    public static boolean replaceflag_IS_VERTICAL = true;
    public static boolean replaceflag_IS_FULL_SCREEN = false;
    public static boolean replaceflag_IS_WEB_DOWNPULL = false;
    public static boolean replaceflag_IS_FULLVIDEO_INBROWSER = false;
    public static boolean replaceflag_IS_SHOW_DIRECTION = false;

    // Welcome screen and agreement
    public static boolean replaceflag_IS_SHOW_WELCOME = true;
    public static boolean replaceflag_IS_SHOW_REGLAWS = true;
    public static boolean replaceflag_IS_SHOW_COUNTER = true;
    public static boolean replaceflag_IS_SHOW_PERMISSION_ONLOAD = false;

    // Bars and exit
    public static boolean replaceflag_IS_SHOW_TOP_SEARCHBAR = true;
    public static boolean replaceflag_IS_SHOW_BOTTOM_NAVIGATEBAR = true;
    public static boolean replaceflag_IS_SHOW_EXITDIALOG = true;

    // Downloads, copying, screen capture
    public static boolean replaceflag_IS_ALLOW_DOWNLOAD = true;
    public static boolean replaceflag_IS_CAN_COPY = true;
    public static boolean replaceflag_IS_ALLOW_CAPTURE = true;

    // Ads
    public static boolean replaceflag_IS_SHOW_AD = true;
    public static boolean replaceflag_IS_SHOWADTIME = true;
    /**
     * Code id passed to NativeAdManager when AdManager.showFullAd fetches the info-flow ad.
     */
    public static String replaceflag_infoFlowAd = "945000001";
    /**
     * Code id of the splash ad slot that AdLoader requests.
     */
    public static String replaceflag_splashAd = "887000001";
    /** Minutes between pop ads; 0 turns them off. */
    public static String replaceflag_POPVEDIOAD_SPAN = "0";

    // Tips dialog
    public static boolean replaceflag_IS_SHOW_TIPSDIALOG = false;
    public static String replaceflag_TIPS_DIALOG_INFO = "欢迎使用本应用";
    public static String replaceflag_TIPS_DIALOG_URL = "https://www.example.com/";
    public static boolean replaceflag_IS_CAN_CANCEL_TIPSDIALOG = true;

    // Update check
    public static boolean replaceflag_IS_SHOW_CHECKVERSION = false;
    /**
     * Address of the version file used by the update check.
     */
    public static String replaceflag_CHECKVERSION_URL = "https://www.example.com/version.xml";
    public static boolean replaceflag_CHECKVERSION_EVERYTIME = false;

    // Licence registration
    public static boolean replaceflag_IS_SHOW_REGMACHINE = true;
    public static String replaceflag_REGMACHINE_TIPS = "网页浏览器";
    public static String replaceflag_REGMACHINE_SECRET = "WB2026";

    // Umeng
    public static String replaceflag_UMENG_APPKEY = "";
}
