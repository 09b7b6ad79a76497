/*
 * MainActivity runs a single-screen browser shell whose features are switched on or off by
 * AppConfig flags. onCreate sets up orientation, window flags, an optional welcome and consent
 * screen, ads, dialogs and download widgets, then sends message 1 to splashHandler after 10 ms.
 * jump() later shows the website container and loads either the launching intent's URL or
 * homeUrlWithId, once init() has built webView. Uploads, camera capture and downloads go through
 * listener classes built with this activity; they share the fields fileChooserCallback,
 * mUploadMessage, mUploadMessageAboveL and cameraImageUri, and onActivityResult answers and clears
 * whichever is pending. EventBus events delivered to message() can load a URL, restart the pop-up
 * ad timer or start an orientation check.
 */
package app.browser.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cigffcgbecl.edhfjdcdefm.icbccjebecn.bfijeedeeej.activity.CameraActivity;
import cigffcgbecl.edhfjdcdefm.icbccjebecn.bfijeedeeej.activity.CameraUtil;
import app.browser.ui.util.ScreenInfo;
import app.browser.ui.util.NativeAdManager;
import app.browser.ui.util.PermissionUtils;
import app.browser.ui.util.AdLoader;
import app.browser.ui.util.VersionCheckDialog;
import app.browser.ui.util.AppUtil;
import app.browser.ui.util.ImageSaver;
import app.browser.ui.util.PrefsUtil;
import app.browser.ui.util.EventBusHelper;
import app.browser.ui.util.AdBase;
import app.browser.ui.util.TipsDialog;
import app.browser.ui.util.LicenseManager;
import app.browser.ui.util.ConfigStore;
import app.browser.ui.util.Event;
import app.browser.ui.util.ToastUtil;
import app.browser.webchrome.ScrollableWebView;
import app.browser.webchrome.WebViewController;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.commonsdk.UMConfigure;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Activity   {

    /**
     * Tag used by the Log.e calls in onActivityResult and startThirdpartyApp.
     */
    private static final String TAG = "==";

    /**
     * Holds the dialog that checkPermission last showed, so the next call can dismiss it before
     * building a new one and two dialogs never stack.
     */
    private AlertDialog permissionDialog;
    /**
     * Passed straight to setRequestedOrientation, where 1 and 0 are the platform values for
     * portrait and landscape.
     */
    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 0;

    Uri fileUri;
    private ImageButton exitButton,forwardButton,backButton,homeButton,moreButton ;
    private ImageView qrCodeIcon;
    private LinearLayout videoContainer;
    TextView adInfoText;
    /**
     * Created with this activity. onCreate sends it message 1 after 10 ms, jump() re-posts itself
     * on it while webView is still null, and onDestroy drops every pending message and callback on
     * it.
     */
    Handler splashHandler = new InitHandler(this);



    /**
     * Built in init() from the web view and the progress bar, so it stays null until init() has
     * run.
     */
    public WebViewController webChromeHelper;
    /**
     * Set from the launching intent's data in onCreate. It stays null when there is no data or the
     * data does not parse as a URL, and jump() then loads homeUrlWithId instead.
     */
    private URL initialUrl;
    private static final int MAX_ITEMS = 14;
    Handler handler = AppUtil.getHandler();
    ViewGroup welcomeContainer, websiteContainer;


    static final int  PERMISSION_REQUEST_CODE = 1;

    /**
     * Static, so the double-press window in exit() is measured across instances in the same
     * process; it starts at class-load time.
     */
    private static long lastBackPressTime = System.currentTimeMillis();
    /**
     * Filled in onCreate with the configured home URL plus one query parameter that carries
     * LicenseManager.getUniqueId.
     */
    String homeUrlWithId = "";

    boolean pendingLoad = false;

    private ProgressBar progressBar = null;

    /**
     * Read from the "ft" preference by checkFullScreen and reported by isFullScreenMode.
     */
    private boolean isFullScreen = false;

    /**
     * Request code of file select form native OS
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;

    int pendingCount = 0;

    private String id = Base64Strings.decodeString("xavHnMSRYsecxIlkb3duLmFwa2LHnMSJx5zFq8ST");

    public Activity activity ;

    TextView agreeText,disagreeText,counterText;
    RelativeLayout addLayout;
    AdBase adLoader;
    ImageView welcomeImage;
    FrameLayout lawsLayout;
    FrameLayout websiteFrame;
    WebView welcomeWebView;
    EditText searchText;

    /**
     * webView1 is always the direct layout view, while webView is whichever of webview1 or
     * webview2 init() picks for the pull-to-refresh setting.
     */
    private ScrollableWebView webView1;
    ScrollableWebView webView;
    /**
     * The three upload callbacks are answered in onActivityResult or releaseUplaod, and each is
     * set to null right after it is answered.
     */
    public ValueCallback<Uri> fileChooserCallback;
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageAboveL;

    private static final int MAX_PROGRESS = 100;

    /**
     * 120/255 is about 0.47, the alpha that changGoForwardButton gives to back and forward buttons
     * that cannot navigate.
     */
    private final float ALPHA_DIM = 120 / 255f, ALPHA_OPAQUE = 1f, ALPHA_TRANSPARENT = 0;


    /*
     * 重定向的验证函数，判断是否为http和https开头的地址
     * */
    public static boolean isNetportUrl(String url) {
        // A null or empty string is never treated as an address, so formatUrl sends it on to its
        // null or search branch.
        if (url == null || url.equals("")) return false;
        // The lowercased text counts as an address if it starts with either of two prefixes or
        // splits into more than two dot-separated parts. For example, "a.b.c" splits into 3 parts
        // and passes, while "example.com" splits into 2 and passes only through a prefix.
        return url.toLowerCase().startsWith(Base64Strings.decodeString("x5jHmsSBYsecxIlodHRwOi8vYsecxInHmMeUxIM=")) ||
                url.toLowerCase().startsWith(Base64Strings.decodeString("w7nDusSDYsecxIlodHRwczovL2LHnMSJw7lkxIU=")) ||
                url.split("\\.").length > 2;
    }

    /**
     * 打开浏览器选择,过滤系统自带的浏览器
     */
    public static void openBrowser(Context context, String url) {
        // Builds a query intent from a main action and a browsable category, so that only launcher
        // apps able to browse are listed.
        PackageManager pManager = context.getPackageManager();
        Intent browserIntent = new Intent(Base64Strings.decodeString("YWbEhWLHnMSJYW5kcm9pZC5pbnRlbnQuYWN0aW9uLk1BSU5ix5zEiWLHlMSH"), null);
        browserIntent.addCategory(Base64Strings.decodeString("Y8eYxIdix5zEiWFuZHJvaWQuaW50ZW50LmNhdGVnb3J5LkJST1dTQUJMRWLHnMSJw7lhxIk="));
        List<ResolveInfo> lists = pManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        String myAction = Base64Strings.decodeString("ZWHEiWLHnMSJYW5kcm9pZC5pbnRlbnQuYWN0aW9uLlZJRVdix5zEiWTHmMSL");

        if (lists != null && lists.size() > 0) {

            for (ResolveInfo info : lists) {
                // Lowercases with Locale.ROOT so the label match below does not depend on the
                // device language.
                String appName = pManager.getApplicationLabel(info.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);

                // The first app whose label contains any of the three substrings gets an explicit
                // view intent, and the return skips the chooser.
                if (appName.contains(Base64Strings.decodeString("ZceWxItix5zEiWJyb3dzZXJix5zEiWTHlsSN"))
                        || appName.contains(Base64Strings.decodeString("YmHEjWLHnMSJ54CP6Ka95ZmoYsecxIljx5jEjw=="))
                        || appName.contains(Base64Strings.decodeString("YcecxI9ix5zEiea1j+iniOWZqGLHnMSJZcO6xJE="))) {
                    Intent intent = new Intent();
                    intent.setAction(myAction);
                    intent.setData(Uri.parse(url));
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    context.startActivity(intent);
                    return;
                }
            }
        }

        // Fallback when no label matched: a chooser is started only if some activity resolves the
        // view intent. Otherwise the method ends without any feedback.
        Intent intent = new Intent();
        intent.setAction(myAction);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.acceabedeaf)));
        }
    }

    /**
     * Initialises UMConfigure only when an app key is configured, and optionally asks for
     * permissions. onCreate calls it only once consent has been recorded or the welcome screen is
     * off.
     */
    final void givePermissionEx() {

        if (!AppConfig.replaceflag_UMENG_APPKEY.equals("")) {
            UMConfigure.init(this, AppConfig.replaceflag_UMENG_APPKEY, null, UMConfigure.DEVICE_TYPE_PHONE, null);

        }

        if (AppConfig.replaceflag_IS_SHOW_PERMISSION_ONLOAD) {
            ImageSaver.givePermissionSimple(this,false);
        }
    }

    @Override
    @SuppressLint({"JavascriptInterface2","SetJavaScriptEnabled", "ClickableViewAccessibility"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         activity = this;

        // Orientation is fixed from config before any layout is inflated.
        setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ? PORTRAIT : LANDSCAPE);

        // When this launch only brought an existing task to the front, this new instance finishes
        // at once and none of the setup below runs.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // Consent is true only when the stored value equals the expected constant; a missing
            // key yields the default value instead.
            boolean hasAgreeLaw = ConfigStore.GetConfig(this,
                    Base64Strings.decodeString("xavHlsSDYsecxIloYXNBZ3JlZWRMYXdix5zEiWXHlsSF"),
                    Base64Strings.decodeString("x5xkxIVix5zEiWZhbHNlYsecxIlhw7rEhw=="))
                    .equals(Base64Strings.decodeString("x5rFq8SHYsecxIl0cnVlYsecxIllxavEiQ=="));

            // With no welcome screen there is nowhere to show the consent layout, so consent is
            // treated as given.
            if (!AppConfig.replaceflag_IS_SHOW_WELCOME) {
                hasAgreeLaw = true;
            }

            if (hasAgreeLaw) {
                givePermissionEx();

            }
            // requestWindowFeature must come before setContentView, which is why this block sits
            // above the layout inflation.
            if (AppConfig.replaceflag_IS_FULL_SCREEN) {
                getWindow().setFormat(PixelFormat.TRANSLUCENT);
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            AppUtil.setStatusBarColor(this, Color.parseColor(AppConfig.replaceflag_STATUSBARCOLOR));
            setContentView(R.layout.jabbeefbeac);

            homeUrlWithId = AppConfig.replaceflag_mHomeUrl;

            // Uses '&' when the home URL already has a query and '?' otherwise. For example, "h/p"
            // becomes "h/p?" plus the parameter and id, and "h/p?a=1" becomes "h/p?a=1&" plus the
            // same.
            homeUrlWithId = homeUrlWithId + (homeUrlWithId.contains("?") ? "&" : "?")
                    + Base64Strings.decodeString("Y2TEiWLHnMSJb2FpZD1ix5zEiWVhxIs=") + LicenseManager.getUniqueId(this);

            // Paired with EventBusHelper.unregister in onDestroy; events arrive in message() on
            // the main thread.
            EventBusHelper.register(this);

            Intent intent = getIntent();

            if (intent != null) {
                // A launch without data makes getData() return null, and the resulting exception
                // is caught by the generic handler, so initialUrl stays null.
                try {
                    this.initialUrl = new URL(intent.getData().toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception exx) {
                }
            }

            try {
                // Parses the legacy SDK string. Any failure is swallowed and simply leaves
                // hardware acceleration unrequested.
                if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                    getWindow().setFlags(
                            android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                }
            } catch (Exception exx) {
            }

            adInfoText = findViewById(R.id.txtAdInfo);

            welcomeContainer = findViewById(R.id.divWelcome);
            websiteContainer = findViewById(R.id.divWebsite);

            webView1 = findViewById(R.id.webview1);

            // FLAG_SECURE blocks screenshots and screen recording of this window.
            if (!AppConfig.replaceflag_IS_ALLOW_CAPTURE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            initBtnListenser();

            PtrClassicFrameLayout frame = findViewById(R.id.fragment_rotate_header_with_text_view_frame);

            // Only one of the two web view hosts is shown: the pull-to-refresh frame when
            // down-pull is enabled, otherwise webview1. init() picks the matching view.
            webView1.setVisibility(AppConfig.replaceflag_IS_WEB_DOWNPULL ? View.GONE : View.VISIBLE);
            frame.setVisibility(AppConfig.replaceflag_IS_WEB_DOWNPULL ? View.VISIBLE : View.GONE);

            frame.setLastUpdateTimeRelateObject(this);
            frame.setPtrHandler(new RefreshHandler(this, frame));

            // The only message sent to splashHandler during setup; InitHandler decides what
            // message 1 does.
            splashHandler.sendEmptyMessageDelayed(1, 10);

            if (AppConfig.replaceflag_IS_SHOW_AD) {
                // exit() calls the same getAd and shows an AdDialog only when it returns a
                // non-null ad.
                NativeAdManager.getInstance().getAd(this, AppConfig.replaceflag_infoFlowAd);
            }

            if (AppConfig.replaceflag_IS_SHOW_TIPSDIALOG) {

                TipsDialog.show(this, AppConfig.replaceflag_TIPS_DIALOG_INFO,
                        AppConfig.replaceflag_TIPS_DIALOG_URL,
                        AppConfig.replaceflag_IS_CAN_CANCEL_TIPSDIALOG);
            }

            if (AppConfig.replaceflag_IS_SHOW_CHECKVERSION) {
                /*
                 * start check version
                 * */
                VersionCheckDialog.show(this, AppConfig.replaceflag_CHECKVERSION_URL, AppConfig.replaceflag_CHECKVERSION_EVERYTIME);
            }

            if (AppConfig.replaceflag_IS_SHOW_REGMACHINE) {
                LicenseManager.show(this, AppConfig.replaceflag_REGMACHINE_TIPS, AppConfig.replaceflag_REGMACHINE_SECRET);
            }

            //专门弹视频广告的
            if (Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN) > 0) {
                PopVideoAd();
            }

            welcomeContainer.setVisibility(AppConfig.replaceflag_IS_SHOW_WELCOME ? View.VISIBLE : View.GONE);
            EditText textView = new EditText(this);

            textView.setOnTouchListener(new NoOpTouchListener(this));

            /*
             * 下载部分 - 单任务组件
             * */

            downloadInfoLabel = findViewById(R.id.mSingleDownloadInfoLabel);
            // These download widgets are looked up before the welcome early return, so down()
            // works even when the welcome screen is disabled.
            addDownloadButton = findViewById(R.id.mSingleDownloadAddBtn);
            pauseDownloadButton = findViewById(R.id.mSingleDownloadPauseBtn);
            cancelDownloadButton = findViewById(R.id.mSingleDownloadCancelBtn);
            downloadLayout = findViewById(R.id.divDownload);

            /*
             * 关闭截屏和录屏
             * */
            if (!AppConfig.replaceflag_IS_ALLOW_CAPTURE) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            // Without a welcome screen the remaining setup is skipped, and init() calls jump()
            // directly instead.
            if (!AppConfig.replaceflag_IS_SHOW_WELCOME) {
                return;
            }

            addLayout = findViewById(R.id.rl_add);
            welcomeImage = findViewById(R.id.iv_welcome);
            welcomeWebView = findViewById(R.id.bhhddhbceer);
            lawsLayout = findViewById(R.id.iv_Law);
            disagreeText = findViewById(R.id.tv_disagree);
            agreeText = findViewById(R.id.tv_agree);
            websiteFrame = findViewById(R.id.frmWebsite);
            counterText = findViewById(R.id.counterDown);

            // If consent exists or the law screen is disabled, the law layout is hidden and
            // welcome ads load. Otherwise the counter is hidden and the law layout stays up until
            // the agree listener acts.
            if (hasAgreeLaw || AppConfig.replaceflag_IS_SHOW_REGLAWS == false) {
                if (lawsLayout != null) {
                    lawsLayout.setVisibility(View.GONE);
                }
                initWelcome();
            } else {

                if (this.counterText != null)
                    this.counterText.setVisibility(View.GONE);
                if (lawsLayout != null) {
                    lawsLayout.setVisibility(View.VISIBLE);
                }
            }

            findViewById(R.id.tv_disagree).setOnClickListener(new ShowToastClickListener(this));
            findViewById(R.id.tv_agree).setOnClickListener(new PrivacyAgreeClickListener(this));
            // The welcome image and the counter share the same listener type, which is given the
            // consent state read above.
            findViewById(R.id.iv_welcome).setOnClickListener(new AgreeClickListener(this, hasAgreeLaw));
            findViewById(R.id.counterDown).setOnClickListener(new AgreeClickListener(this, hasAgreeLaw));
            findViewById(R.id.linkLaws).setOnClickListener(new WelcomeDocClickListener(this));
            findViewById(R.id.linkPrivate).setOnClickListener(new WelcomePageClickListener(this));
            findViewById(R.id.btnCloseWeb).setOnClickListener(new HideViewClickListener(this));
            // The counter starts hidden. The condition below reduces to "law screen off, or
            // consent given", so the timer never runs while consent is still pending.
            this.counterText.setVisibility(View.GONE);
            if ((AppConfig.replaceflag_IS_SHOW_REGLAWS && hasAgreeLaw) || !AppConfig.replaceflag_IS_SHOW_REGLAWS) {
                this.counterText.setVisibility(AppConfig.replaceflag_IS_SHOW_COUNTER ? View.VISIBLE : View.GONE);
                // A 3000 ms timer that ticks every 1000 ms; CounterTimer decides what happens on
                // each tick and at the end.
                CounterTimer timer = new CounterTimer(this, 3000, 1000);
                timer.start();
            }
        }


    }

    /**
     * 权限检测
     * 是否拥有读取 写入权限
     *
     * @return true 已获取所有权限 false 没有完全获取
     */
    public boolean checkPermission() {
        // Returns at once and never waits for the dialog, so it reports false while a dialog is
        // showing. On API 23 to 29, onRequestPermissionsResult later updates hasPermission.
        hasPermission = false;
        // From API 30 on, the check is all-files access through isExternalStorageManager, and the
        // dialog's positive button starts LaunchIntentClickListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            if (!Environment.isExternalStorageManager()) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                permissionDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.cffecaddeil)
                        .setMessage(R.string.cgggdhfcedo)
                        .setNegativeButton(R.string.cjfffbgbede, new DismissClickListener(this))
                        .setPositiveButton(R.string.ieiaebigeag, new LaunchIntentClickListener(this))
                        .create();
                permissionDialog.show();
            } else {
                hasPermission = true;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(MainActivity.this,
                    Base64Strings.decodeString("x5THnMSNYsecxIlhbmRyb2lkLnBlcm1pc3Npb24uV1JJVEVfRVhURVJOQUxfU1RPUkFHRWLHnMSJx5jDucSP"))
                    != PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                permissionDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.cffecaddeil)
                        .setMessage(R.string.cgggdhfcedo)
                        .setPositiveButton(R.string.ieiaebigeag, new PermissionRequestListener(this))
                        .create();
                permissionDialog.show();
            } else {
                hasPermission = true;
            }
        } else {

            // Below API 23, permissions are granted at install time, so the check always succeeds.
            hasPermission = true;
        }

        return hasPermission;
    }


    public void hideWelcome() {

        // Only hides the welcome container and loads nothing; jump() is what also shows the
        // website.
        welcomeContainer.setVisibility(View.GONE);
    }


    public void down(String url) {
        //添加下载任务
        downloadLayout.setVisibility(View.VISIBLE);

        // Each call replaces the listeners, so only the latest URL is bound. performClick starts
        // the add action at once, without user input.
        addDownloadButton.setOnClickListener(new ApkDownloadClickListener(this, url));
        addDownloadButton.performClick();
        cancelDownloadButton.setOnClickListener(new PauseClickListener(this));

        pauseDownloadButton.setOnClickListener(new PauseAllClickListener(this));
    }

    TextView downloadInfoLabel;
    View downloadLayout;
    Button addDownloadButton, pauseDownloadButton;
    private Button cancelDownloadButton;


    /**
     * When the law screen is enabled and consent is still missing, this instance restarts
     * MainActivity and finishes, and no ad loads.
     */
    private void initWelcome() {
        if (AppConfig.replaceflag_IS_SHOW_REGLAWS) {
            boolean hasAgreeLaw = ConfigStore.GetConfig(this,
                    Base64Strings.decodeString("ZmLEj2LHnMSJaGFzQWdyZWVkTGF3YsecxIlix5TEkQ=="),
                    Base64Strings.decodeString("x5zHlsSRYsecxIlmYWxzZWLHnMSJY8eUxJM="))
                    .equals(Base64Strings.decodeString("w7rHlMSTYsecxIl0cnVlYsecxInHlMO8xJU="));
            if (!hasAgreeLaw) {

                startActivity(new Intent(this, MainActivity.class));

                finish();
                return;
            }
        }


        if (AppConfig.replaceflag_IS_SHOW_AD) {
            // The ad loader fills addLayout and is kept in adLoader.
            this.adLoader = new AdLoader(this);
            adLoader.load(addLayout);
        }


    }

    private boolean jumped;

    public final void jump() {
        if (webView == null) { // e.g. a splash ad error that comes before init() builds the web view
            splashHandler.postDelayed(this::jump, 10);
            return;
        }
        if (jumped) return; // once per start: the counter, a tap or the splash ad, whichever comes first
        jumped = true;
        // The website is made visible before loading, and the welcome container is hidden last.
        this.websiteContainer.setVisibility(View.VISIBLE);

        if (this.initialUrl == null) {
            webView.loadUrl(homeUrlWithId);
        } else {
            webView.loadUrl(this.initialUrl.toString());
        }


        welcomeContainer.setVisibility(View.GONE);
    }

    private void PopVideoAd() {
        // The remaining-time label is shown only when configured; the timer itself runs either
        // way.
        if (AppConfig.replaceflag_IS_SHOWADTIME) {
            adInfoText.setVisibility(View.VISIBLE);
        }

        // Converts minutes to milliseconds with 1000 ms ticks. For example, a span of 5 gives
        // 5*1000*60 = 300000 ms. The int product overflows above about 35791 minutes.
        AdCountDownTimer timer = new AdCountDownTimer(this, Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN) * 1000 * 60, 1000);
        timer.start();
    }

    /**
     * Treats l as seconds. l must not be null, because intValue() is called on it.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();

        // Splits into minutes only above 60, so exactly 60 keeps second at 60. For example, 125
        // gives minute 2 and second 5.
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }

        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        // The minute part and its unit are left out when minute is 0, so 45 yields only the
        // seconds text.
        return (minute > 0 ? minute + Base64Strings.decodeString("x5bDusSRYsecxInliIZix5zEicWrZMST") : "")
                + second + Base64Strings.decodeString("YceaxJNix5zEieenkmLHnMSJx5xlxJU=");
    }

    // The following is for the activity to handle sending images.
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void openImageChooserActivity() {
        // Asks for storage permissions first, then shows the camera/file/cancel picker.
        ImageSaver.givePermission(this);
        selectImage();

    }

    final void openCarcme() {
        String MEDIA_ACTION_IMAGE_CAPTURE = Base64Strings.decodeString("ZmbEkWLHnMSJYW5kcm9pZC5tZWRpYS5hY3Rpb24uSU1BR0VfQ0FQVFVSRWLHnMSJYe6fiMST");
        // The file name uses the current milliseconds, so it is normally new; in that case only
        // the parent directories are created.
        File imageFile = new File(this.getFilesDir(),
                System.currentTimeMillis() + Base64Strings.decodeString("Y8eYxJNix5zEiS5qcGdix5zEicO6xavElQ=="));
        if (!imageFile.exists())
            imageFile.getParentFile().mkdirs();
        else {
            if (imageFile.exists())
                imageFile.delete();
        }
        try {
            Intent intent = new Intent(MEDIA_ACTION_IMAGE_CAPTURE);
            // The authority is the package name plus a fixed suffix and must match a FileProvider
            // declared for this app, or getUriForFile throws and the catch below runs.
            Uri outputFileUri = FileProvider.getUriForFile(this,
                    this.getPackageName() + Base64Strings.decodeString("x5RkxIFix5zEiS5maWxlUHJvdmlkZXJix5zEiceWw7rEgw=="), imageFile);
            // Kept so that onActivityResult with request code 11 can hand this same URI to the
            // waiting upload callback.
            cameraImageUri = outputFileUri;
            intent.putExtra(Base64Strings.decodeString("x5run4jEg2LHnMSJb3V0cHV0YsecxInHnMeYxIU="), outputFileUri);

            startActivityForResult(intent, 11);
        } catch (Exception exp) {
            ToastUtil.showLongToast(this, exp.getMessage());
            // On failure every pending upload callback is answered with empty data, so the page's
            // file input is not left waiting.
            releaseUplaod();
            return;
        }

    }

    Uri cameraImageUri = null;

    private void afterOpenCamera() {
        // Builds a path from a fresh timestamp and registers it with the media store through
        // addImageGallery.
        File f = new File(getFilesDir(), System.currentTimeMillis() + Base64Strings.decodeString("x5zHlMSFYsecxIkuanBnYsecxInHlsO8xIc="));
        addImageGallery(f);
    }

    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();

        // Puts the absolute path and a fixed image type under two column keys, then inserts one
        // row into the external images table.
        values.put(Base64Strings.decodeString("w7zHnMSTYsecxIlfZGF0YWLHnMSJZsO8xJU="), file.getAbsolutePath());
        values.put(Base64Strings.decodeString("x5RlxIFix5zEiW1pbWVfdHlwZWLHnMSJw7zun4jEgw=="),
                Base64Strings.decodeString("x5ZhxINix5zEiWltYWdlL2pwZWdix5zEiceUx5bEhQ=="));

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    final void openFileChooseProcess() {

        Intent i = new Intent(Base64Strings.decodeString("x5RmxIVix5zEiWFuZHJvaWQuaW50ZW50LmFjdGlvbi5HRVRfQ09OVEVOVGLHnMSJYseWxIc="));
        i.addCategory(Base64Strings.decodeString("YseYxIdix5zEiWFuZHJvaWQuaW50ZW50LmNhdGVnb3J5Lk9QRU5BQkxFYsecxInFq8eYxIk="));
        i.setType(Base64Strings.decodeString("x5hixIlix5zEiWltYWdlLypix5zEiceUY8SL"));

        // The result comes back to onActivityResult under FILE_CHOOSER_REQUEST_CODE, together with
        // the multi-file variant below.
        MainActivity.this.startActivityForResult(
                Intent.createChooser(i, Base64Strings.decodeString("x5rDucSLYsecxIlJbWFnZSBDaG9vc2VyYsecxIlkxavEjQ==")), FILE_CHOOSER_REQUEST_CODE);

    }

    final void openFilesChooseProcess() {
        Intent i = new Intent(Base64Strings.decodeString("YseYxI1ix5zEiWFuZHJvaWQuaW50ZW50LmFjdGlvbi5QSUNLYsecxIliY8SP"));
        // Accepts any MIME type, unlike the image-only chooser above.
        i.setType("*/*");
        MainActivity.this.startActivityForResult(
                Intent.createChooser(i, Base64Strings.decodeString("ZMO5xI9ix5zEiUltYWdlIENob29zZXJix5zEie6fiMO8xJE=")), FILE_CHOOSER_REQUEST_CODE);
    }

    protected void selectImage() {
        // The three option labels come in a fixed order, and ChooserDialogListener acts on the
        // tapped index. Cancelling the dialog goes to CancelListener instead.
        final String[] options = new String[]{getString(R.string.haccejifedc), getString(R.string.bejbgdijegq), getString(R.string.edddidheeba)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(options, new ChooserDialogListener(this));
        builder.setOnCancelListener(new CancelListener(this));
        builder.show();
    }

    final void releaseUplaod() {

        // Each pending callback is answered, then cleared. The legacy callback gets an empty Uri,
        // while the others get null, which tells the web view that nothing was chosen.
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(Uri.parse(""));
            mUploadMessage = null;
        }

        if (mUploadMessageAboveL != null) {
            mUploadMessageAboveL.onReceiveValue(null);
            mUploadMessageAboveL = null;
        }

        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        Log.e(TAG, Base64Strings.decodeString("ZmLEkWLHnMSJb25BY3Rpdml0eVJlc3VsdCwgcmVxdWVzdENvZGU6YsecxIlix5TEkw==") + requestCode +
                Base64Strings.decodeString("w7nun4jEk2LHnMSJLHJlc3VsdENvZGU6YsecxInHmsWrxJU=") + resultCode
                + Base64Strings.decodeString("w7zDusSBYsecxIkgZGF0YTpix5zEiWPHnMSD") + data);


        // Request codes 0 and 11 are handled only on success. A cancel releases every callback, so
        // the file-chooser branch below then returns early.
        if (resultCode == Activity.RESULT_OK) {
            // Request 0 is the legacy single-file upload; data may be null, in which case the
            // callback receives null.
            if (requestCode == 0) {
                if (mUploadMessage != null) {
                    Uri result = null;

                    if (data != null && resultCode == RESULT_OK)
                        result = data.getData();

                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            } else if (requestCode == 11) {

                if (mUploadMessageAboveL != null) {

                    mUploadMessageAboveL.onReceiveValue(new Uri[]{cameraImageUri});
                    mUploadMessageAboveL = null;
                } else if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(cameraImageUri);
                    fileChooserCallback = null;
                }

            }


        } else if (resultCode == Activity.RESULT_CANCELED) {
            releaseUplaod();
        }


        // Runs for any result code. After a cancel both callbacks are already null, so it returns
        // at the next line.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (fileChooserCallback == null && mUploadMessageAboveL == null) return;
            // Yields null unless the result is OK and data is present.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (mUploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(result);
                fileChooserCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes, and does nothing when no array callback is waiting.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || mUploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result fills one entry per ClipData item. For example, two picked
                // images give an array of length 2.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any ClipData result with a single-entry array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Null results, from a cancel or empty data, tell the web view that nothing was chosen.
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
    }

    public void checkFullScreen() {
        //获取全屏属性值
        isFullScreen = PrefsUtil.getBoolean(this, "ft", false);
        fullScreen(isFullScreen);


    }

    public void fullScreen(boolean isFull) {

    }

    public void showFullScreen(boolean full) {
        // Only bars enabled in config are toggled; disabled bars were already hidden in
        // initBtnListenser and stay hidden.
        if (AppConfig.replaceflag_IS_SHOW_TOP_SEARCHBAR) {
            findViewById(R.id.topSearchBar).setVisibility(full ? View.GONE : View.VISIBLE);
        }

        if (AppConfig.replaceflag_IS_SHOW_BOTTOM_NAVIGATEBAR) {
            findViewById(R.id.bottomNavigateBar).setVisibility(full ? View.GONE : View.VISIBLE);

        }

        findViewById(R.id.progressBar1).setVisibility(full ? View.GONE : View.VISIBLE);

        // Full screen hides the status bar, and leaving full screen shows it again.
        setStatusBarVisibility(!full);

    }

    private void setStatusBarVisibility(boolean isVisible) {
        // setFlags with FLAG_FULLSCREEN as the mask: a value of 0 clears the flag and the flag
        // value sets it.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * @return whether browser is in full screen mode
     */
    public boolean isFullScreenMode() {
        return isFullScreen;
    }

    private void initVedioView() {
        // Creates the container only once and adds it over the whole decor view at full size.
        if (videoContainer == null) {
            videoContainer = new LinearLayout(this);// 创建一个视频容器
            android.view.ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //添加视频View到布局
            ((ViewGroup) getWindow().getDecorView()).addView(videoContainer, lp);
        }
    }

    /*
     *根据条件设置另外一个菜单的透明度,从而达到天际禁用的效果
     *
     */
    final void changGoForwardButton(com.tencent.smtt.sdk.WebView view) {
        // The buttons are dimmed rather than disabled, so they stay clickable.
        if (view.canGoBack()) {

            backButton.setAlpha(ALPHA_OPAQUE);
        } else {


            backButton.setAlpha(ALPHA_DIM);
        }

        if (view.canGoForward()) {

            forwardButton.setAlpha(ALPHA_OPAQUE);
        } else {
            forwardButton.setAlpha(ALPHA_DIM);
        }

    }

    @Override
    public void onBackPressed() {

        // Walks the page history first, and reaches the exit logic only when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {

            exit();

        }

    }


    @SuppressLint("MissingSuperCall")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Landscape goes full screen and portrait forces non-full-screen; other orientation values
        // leave the flags as they are.
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }


    }

    public void exit() {
        if (!AppConfig.replaceflag_IS_SHOW_EXITDIALOG) {
            // Double-press rule: a first press shows a toast and records the time, and a second
            // press within 2000 ms exits. For example, presses at t and t+1500 exit, while a
            // second press at t+2500 only shows the toast again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.gccggecfeji), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {

                finish();
                // System.exit(0) ends the whole process right after finish().
                System.exit(0);
            }
            return;
        }


        if (AppConfig.replaceflag_IS_SHOW_AD) {
            // With a ready ad, the dialog shows it with an exit button. Without one, the same
            // plain dialog as the no-ad path is shown.
            TTNativeExpressAd ad = NativeAdManager.getInstance().getAd(this, AppConfig.replaceflag_infoFlowAd);
            if (ad != null) {
                AdDialog dialog = new AdDialog(this);

                dialog.setPositiveButton(getString(R.string.eagebdefebp), new ExitAppDialogListener(this));
                dialog.setAd(ad);
                dialog.show();

            } else {
                // show other
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleEx(activity.getString(R.string.cffecaddeil))
                        .setMessageEx(getString(R.string.cgafidciebj))
                        .setNegativeButton(activity.getString(R.string.ieiaebigeag), new ExitAppDialogListener(this))
                        .setPositiveButton(getString(R.string.befdcbejeje), new RandomAdClickListener(this))
                        .show();
            }
        } else {
            // show other
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleEx(activity.getString(R.string.cffecaddeil))
                    .setMessageEx(getString(R.string.cgafidciebj))
                    .setNegativeButton(activity.getString(R.string.ieiaebigeag), new ExitAppDialogListener(this))
                    .setPositiveButton(getString(R.string.befdcbejeje), new RandomAdClickListener(this))
                    .show();
        }


    }


    public void onReceivedTitle(String title) {

        // Relies on initBtnListenser having set searchText, and on webView existing whenever a
        // title can arrive.
        searchText.setText(title);

        // A title containing any of four error markers replaces the page with a bundled asset
        // page.
        if (title.contains(Base64Strings.decodeString("x5bHmMSLYsecxIk0MDQgTm90IEZvdW5kYsecxIlmZcSN")) ||
                title.contains(Base64Strings.decodeString("ZMWrxI1ix5zEieaJvuS4jeWIsOe9kemhtWLHnMSJ7p+Ix5bEjw==")) ||
                title.contains(Base64Strings.decodeString("Y8O5xI9ix5zEiTQwNCAtIOaJvuS4jeWIsOaWh+S7tuaIluebruW9leOAgmLHnMSJx5ZjxJE=")) ||
                title.contains(Base64Strings.decodeString("YsO8xJFix5zEiee9kemhteaXoOazleaJk+W8gGLHnMSJx5RlxJM="))
        ) {
            this.webView.loadUrl(Base64Strings.decodeString("w7lixJNix5zEiWZpbGU6Ly8vYW5kcm9pZF9hc3NldC9yZXBsYWNlZmxhZ180MDQuaHRtYsecxIllYcSV"));
        }

    }

    private boolean hasPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is checked, and only for PERMISSION_REQUEST_CODE.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    hasPermission = true;

                } else {
                    hasPermission = false;
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    @SuppressWarnings("deprecation")
    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar1);
        // Progress runs from 0 to MAX_PROGRESS, which is 100. If the custom drawable fails to
        // load, the default one stays.
        progressBar.setMax(MAX_PROGRESS);
        try {
            progressBar.setProgressDrawable(this.getResources().getDrawable(
                    R.drawable.ibjcdgabedb));
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void clearClipboard() {
        // Clear clipboard
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(
                Base64Strings.decodeString("x5ZmxI9ix5zEiWNsaXBib2FyZGLHnMSJY8eWxJE="));
        if (clipboard != null) {
            // Exceptions from the clipboard calls are swallowed.
            try {
                // New stuff using ClipboardManager over android.text.ClipboardManager
                ClipData clip = clipboard.getPrimaryClip();
                clipboard.setPrimaryClip(clip);
                clipboard.setText(null);
            } catch (Exception e) {
            }
        }
    }


    @SuppressLint({"AddJavascriptInterface", "NewApi"})
    final void init() {
        // Must match the view shown by onCreate: webview2 sits inside the pull-to-refresh frame,
        // webview1 stands alone.
        webView = this.findViewById(AppConfig.replaceflag_IS_WEB_DOWNPULL ? R.id.webview2 : R.id.webview1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(params);

        // When copying is off, long presses are consumed and a ClipboardClearTask runs after 2000
        // ms on its own handler.
        if (!AppConfig.replaceflag_IS_CAN_COPY) {

            webView.setOnLongClickListener(new NoOpLongClickListener(this));

            final Handler cleanHandler = new Handler();
            cleanHandler.postDelayed(new ClipboardClearTask(this, cleanHandler), 2000);
        }

        // The progress bar must exist before WebViewController is built with it below.
        initProgressBar();

        // Gives the web view a link back to this activity.
        webView.setWebViewPage(this);

        webView.setDownloadListener(new WebDownloadListener(this));


        webChromeHelper = new WebViewController(this, webView, progressBar,
                activity);

        //新增保存图片
        ImageSaver.saveBitmap(this, webView);

        initProgressBar();

        // Page navigation goes through WebPageClient, and downloads go through
        // WebDownloadListener, set above.
        webView.setWebViewClient(new WebPageClient(this));

        com.tencent.smtt.sdk.WebSettings settings = this.webView.getSettings();

        // File access, DOM storage, JavaScript, geolocation and app cache are all enabled. Zoom is
        // disabled.
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        settings.setSupportMultipleWindows(false); //多窗口

        settings.setAppCacheEnabled(true);//是否使用缓存

        settings.setDomStorageEnabled(true);  //开启本地DOM存储


        settings.setJavaScriptEnabled(true);//js是否启用

        settings.setGeolocationEnabled(true); //启用地图定位
        //如果 setSupportZoom 是 false，则该 WebSettings 不支持缩放

        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // The app cache size is unlimited, and the cache, database and geolocation stores each get
        // a private app directory.
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setAppCachePath(this.getDir(Base64Strings.decodeString("x5jDucSFYsecxIlhcHBjYWNoZWLHnMSJxatmxIc="), Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir(Base64Strings.decodeString("x5rHlMSHYsecxIlkYXRhYmFzZXNix5zEiceUx5zEiQ=="), Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir(Base64Strings.decodeString("YsO8xIlix5zEiWdlb2xvY2F0aW9uYsecxInDuseWxIs="), Context.MODE_PRIVATE)
                .getPath());

        settings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);

        // Without a welcome screen the page loads here, right after the web view is configured,
        // because jump() would otherwise keep waiting for webView.
        if (!AppConfig.replaceflag_IS_SHOW_WELCOME) {
            this.jump();
        }

        long t = System.currentTimeMillis();

        String costTime = Base64Strings.decodeString("w7rHmMSLYsecxIljb3N0IHRpbWU6IGLHnMSJx5jHmsSN") + (System.currentTimeMillis() - t);

        TbsLog.d(Base64Strings.decodeString("Y8eUxI1ix5zEiXRpbWUtY29zdGLHnMSJYseWxI8="), costTime);

        // createInstance must come before getInstance(), which is why the sync call follows it.
        CookieSyncManager.createInstance(this);
        enableX5FullscreenFunc();

        CookieSyncManager.getInstance().sync();

    }

    private void enableX5FullscreenFunc() {
        // Web页面全屏功能
        if (this.webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean(Base64Strings.decodeString("7p+Iw7zEkWLHnMSJc3RhbmRhcmRGdWxsU2NyZWVuYsecxInHnGHEkw=="), true);

            data.putBoolean(Base64Strings.decodeString("x5rFq8STYsecxIlzdXBwb3J0TGl0ZVduZGLHnMSJx5hhxJU="), false);

            data.putInt(Base64Strings.decodeString("Y8O6xIFix5zEiURlZmF1bHRWaWRlb1NjcmVlbmLHnMSJY8eWxIM="), 2);
            this.webView.getX5WebViewExtension().invokeMiscMethod(
                    Base64Strings.decodeString("YWPEg2LHnMSJc2V0VmlkZW9QYXJhbXNix5zEicO6YsSF"), data);

        }

    }

    final void startThirdpartyApp(String url) {

        try {
            Intent intent;
            // Parses an intent: URI. Adding the browsable category, clearing the component and
            // selector, and stripping every URI-grant flag keep a page from naming a specific
            // component or passing URI permissions.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

            // When nothing resolves the parsed intent, the raw URL becomes either a dial intent,
            // if it contains the marker, or a plain view intent.
            if (getPackageManager().resolveActivity(intent, 0) == null) {

                if (url.contains(Base64Strings.decodeString("x5TDucSTYsecxIl0ZWw6YsecxIlhY8SV"))) {
                    intent = new Intent(Base64Strings.decodeString("w7xmxIFix5zEiWFuZHJvaWQuaW50ZW50LmFjdGlvbi5ESUFMYsecxInHlGbEgw=="));

                    intent.setData(Uri.parse(url));
                } else
                    intent = new Intent(Base64Strings.decodeString("Ze6fiMSDYsecxIlhbmRyb2lkLmludGVudC5hY3Rpb24uVklFV2LHnMSJx5xjxIU="),
                            Uri.parse(url));

            }

            startActivity(intent);
        } catch (Exception exp) {

            Log.e(TAG, exp.getMessage());
        }
    }


    final boolean urlCanLoad(String url) {

        // True when the URL starts with one of four scheme prefixes. A null url throws rather than
        // returning false.
        return url.startsWith(Base64Strings.decodeString("x5zHlMSFYsecxIlodHRwOi8vYsecxIlkYcSH"))
                || url.startsWith(Base64Strings.decodeString("Y2TEh2LHnMSJaHR0cHM6Ly9ix5zEiWHHnMSJ"))
                || url.startsWith(Base64Strings.decodeString("w7zHlMSJYsecxIlmdHA6Ly9ix5zEiWPun4jEiw=="))
                || url.startsWith(Base64Strings.decodeString("xavHlMSLYsecxIlmaWxlOi8vYsecxInFq8eaxI0="));
    }

    /*
     * 初始化底部导航按钮，并监听点击事件
     */

    private void initBtnListenser() {
        // These lookups must run before anything touches the navigation buttons or searchText, so
        // onCreate calls this early.
        backButton = findViewById(R.id.btnBack1);
        forwardButton = findViewById(R.id.btnForward1);
        exitButton = findViewById(R.id.btnExit1);
        homeButton = findViewById(R.id.btnHome1);
        searchText = findViewById(R.id.search_text);
        moreButton = findViewById(R.id.btnMore);
        qrCodeIcon = findViewById(R.id.QR_code_icon);

        // Bars disabled in config are hidden once here, and showFullScreen never shows them.
        findViewById(R.id.topSearchBar).setVisibility(AppConfig.replaceflag_IS_SHOW_TOP_SEARCHBAR ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottomNavigateBar).setVisibility(AppConfig.replaceflag_IS_SHOW_BOTTOM_NAVIGATEBAR ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new BackClickListener(this));
        forwardButton.setOnClickListener(new ForwardClickListener(this));

        searchText.setOnKeyListener(new UrlEnterKeyListener(this));

        moreButton.setOnClickListener(new MoreClickListener(this));

        searchText.setOnFocusChangeListener(new UrlFocusChangeListener(this));
        searchText.addTextChangedListener(new UrlTextWatcher(this));

        homeButton.setOnClickListener(new ReloadAdClickListener(this));

        exitButton.setOnClickListener(new ExitClickListener(this));
        // The QR icon goes through a permission listener before the camera opens.
        qrCodeIcon.setOnClickListener(new CameraPermissionListener(this));


    }


    final void openCamera() {

        // Opens the scanner activity only if CameraUtil reports a usable camera; otherwise it
        // shows a toast.
        if (CameraUtil.isCameraCanUse()) {
            startActivity(new Intent(this, CameraActivity.class));
        } else {
            Toast.makeText(this, getString(R.string.cbebcaaeejd), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while a video is full screen clears the flag and restores the configured
        // orientation and bars, and only then considers page history.
        if (keyCode == KeyEvent.KEYCODE_BACK && BrowserApplication.isVideoFullScreen) {
            BrowserApplication.isVideoFullScreen = false;
            setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ? PORTRAIT : LANDSCAPE);
            showFullScreen(false);

            // In this mode a back press that can go back navigates and is consumed. Otherwise
            // default handling runs, which reaches onBackPressed.
            if (AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
                if (this.webView != null && this.webView.canGoBack()) {
                    this.webView.goBack();
                    if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN) {
                        changGoForwardButton(this.webView);
                    }

                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }

        }
        return super.onKeyDown(keyCode, event);


    }


    final void requestPermissions() {

        // Asks for one permission through PermissionUtils, and PermissionResultCallback receives
        // the outcome.
        PermissionUtils.requestPermissions(
                this,
                new PermissionResultCallback(this),
                Base64Strings.decodeString("ZmHEkWLHnMSJYW5kcm9pZC5wZXJtaXNzaW9uLlJFQ09SRF9BVURJT2LHnMSJw7zHlsST")
        );
    }

    /*
     * 更新网页的加载界面.
     * @param url
     */
    public void loadUrl(final String url) {
        // Does nothing until init() has built the web view.
        if (webView == null) return;
        webView.loadUrl(formatUrl(url));
        webView.requestFocus();
    }

    /**
     * Turns user input into a loadable URL. Text that is not an address goes to the search engine
     * prefix, so "cats" becomes the configured prefix plus "cats". A null url gives "".
     */
    public String formatUrl(String url) {
        if (isNetportUrl(url)) {
            String pre = Base64Strings.decodeString("ZWTEgWLHnMSJaHR0cDovL2LHnMSJY2XEgw==");
            String c = pre;
            String location = url;
            // If the first prefix appears anywhere, every copy is removed and a single copy is put
            // back in front, as long as text remains. replaceAll treats the prefix as a regular
            // expression.
            if (location != null) {
                if (location.contains(c)) {
                    String p = location.replaceAll(c, "");
                    if (!p.equals(""))
                        location = c + p;
                }
            }
            // The same collapse is repeated for the second prefix, now held in c.
            c = Base64Strings.decodeString("xatlxINix5zEiWh0dHBzOi8vYsecxIllx5zEhQ==");
            if (location != null) {
                if (location.contains(c)) {
                    String p = location.replaceAll(c, "");
                    if (!p.equals(""))
                        location = c + p;
                }
            }

            // The two keys below are the prefixes joined in either order; each is replaced by the
            // first prefix followed by the rest.
            if (location != null) {
                String str_key = Base64Strings.decodeString("w7pmxIVix5zEiWh0dHBzOi8vaHR0cDovL2LHnMSJw7rHmsSH");
                if (location.contains(str_key)) {
                    String str_pre = location.replaceAll(str_key, "");
                    if (!str_pre.equals("")) location = pre + str_pre;
                }
            }

            if (location != null) {
                String str_key = Base64Strings.decodeString("x5hkxIdix5zEiWh0dHA6Ly9odHRwczovL2LHnMSJw7zHmsSJ");
                if (location.contains(str_key)) {
                    String str_pre = location.replaceAll(str_key, "");
                    if (!str_pre.equals("")) location = pre + str_pre;
                }
            }


            // Input with neither prefix gets the first one added. For example, "a.b.c" becomes
            // that prefix followed by "a.b.c".
            if (!location.contains(pre) && !location.contains(c))
                location = pre + location;


            url = location;

        } else if (url != null) {
            url = AppConfig.replaceflag_search_engine_baidu + url;
        } else {
            url = "";
        }


        return url;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void  message(Event<String> event)  {

        // The three codes are checked independently, so one event can match only its own branch.
        if (event.getCode() == BrowserApplication.EVENT_LOAD_URL) {

            this.loadUrl(event.getData());

            
        }
        // Restarts the pop-up ad timer only when the configured span is positive, as in onCreate.
        if (event.getCode() == BrowserApplication.EVENT_RESTART_POP_AD && Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN) > 0) {
            //启动垂直广告弹窗
            PopVideoAd();
        }
        if (event.getCode() == BrowserApplication.EVENT_CHECK_ORIENTATION) {
            checkVertical();
        }
    }


    private void checkVertical() {
        // A 1500 ms timer that ticks every 500 ms; OrientationTimer decides what each tick does.
        OrientationTimer timer = new OrientationTimer(this,1500,500);
        timer.start();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Intents arriving before init() are dropped. The data URL is loaded as it is, without
        // formatUrl, and getIntent() keeps returning the original launch intent.
        if (intent == null || this.webView == null) return;

        if (intent.getData() != null) {
            webView.loadUrl(intent.getData().toString());
        }

        return;
    }

    private void  downBlobUrl(String url){

        // Only URLs that start with the given prefix are handled; all others are ignored.
        if(url.startsWith(Base64Strings.decodeString("YcO5xIdix5zEiWJsb2Jix5zEie6fiMO6xIk="))){
            // The URL is inserted twice, between three fixed script fragments, with no escaping.
            String dataString=new StringBuilder(Base64Strings.decodeString("ZceUxIlix5zEiSBmdW5jdGlvbiBnZXREbmFtZShzKXsgICAgICB2YXIgYT1kb2N1bWVudC5nZXRFbGVtZW50c0J5VGFnTmFtZShcJ2FcJyk7ICAgdmFyIGg9XCdcJzsgICBmb3IobGV0IGk9MDtpPGEubGVuZ3RoO2krKyl7ICAgIGNvbnNvbGUubG9nKGFbaV0uaHJlZik7ICAgIGlmKGFbaV0uaHJlZj09PXMpeyAgICAgICAgIGg9YVtpXS5kb3dubG9hZDsgICAgIGk9YS5sZW5ndGg7ICAgIH0gICB9ICAgY29uc29sZS5sb2coaCk7ICAgcmV0dXJuIGg7ICB9ICB2YXIgcmVxdWVzdCA9IG5ldyBYTUxIdHRwUmVxdWVzdCgpOyAgICAgICAgcmVxdWVzdC5vcGVuKFwnR0VUXCcsIFwnYsecxInun4jDvMSL"))
                    .append(url)
                    .append(Base64Strings.decodeString("ZseUxItix5zEiVwnLCB0cnVlKTsgICAgICAgIHJlcXVlc3Quc2V0UmVxdWVzdEhlYWRlcihcJ0NvbnRlbnQtdHlwZVwnLCBcJ3RleHQvcGxhaW5cJyk7ICAgICAgICByZXF1ZXN0LnJlc3BvbnNlVHlwZSA9IFwnYmxvYlwnOyAgICAgICAgcmVxdWVzdC5vbmxvYWQgPSBmdW5jdGlvbiAoZSkgeyAgICAgICAgICAgIGlmICh0aGlzLnN0YXR1cyA9PT0gMjAwKSB7ICAgICAgICAgICAgICAgIHZhciBibG9iRmlsZSA9IHRoaXMucmVzcG9uc2U7ICAgICAgICAgICAgICAgIHZhciByZWFkZXIgPSBuZXcgRmlsZVJlYWRlcigpOyAgICAgICAgICAgICAgICByZWFkZXIucmVhZEFzRGF0YVVSTChibG9iRmlsZSk7ICAgICAgICAgICAgICAgIHJlYWRlci5vbmxvYWRlbmQgPSBmdW5jdGlvbigpIHsgICAgICAgICAgICAgICAgdmFyIGJhc2U2NGRhdGEgPSByZWFkZXIucmVzdWx0OyAgICAgICAgICAgICAgICB3aW5kb3cuamF2YV9vYmouZG93bihiYXNlNjRkYXRhLGdldERuYW1lKFwnYsecxInHmmTEjQ=="))
                    .append(url)
                    .append(Base64Strings.decodeString("x5pmxI1ix5zEiVwnKSk7ICAgICAgICAgICAgICAgIH0gICAgICAgICAgICAgfSAgICAgICAgfTsgICAgICAgIHJlcXVlc3Quc2VuZCgpO2LHnMSJx5hhxI8="))
                    .toString();


            // The script gets a scheme prefix, and LoadUrlRunnable loads it through webView.post
            // so that it runs on the view's thread.
            String code = Base64Strings.decodeString("x5xjxI9ix5zEiWphdmFzY3JpcHQ6YsecxInHlMecxJE=")+dataString;

            webView.post(new LoadUrlRunnable(this,code));

        }

    }

    /**
     * Returns true when the link was handled as a download or blocked, and false when the caller
     * should load it as a page.
     */
    public boolean isDownloadUrl(Context context,String url){
        if (!AppConfig.replaceflag_IS_ALLOW_DOWNLOAD) {
            ScreenInfo.showToast(context, context.getString(R.string.ffaajafdeec));
            return true; // handled: loading the link would only call the download listener again
        }

        if(url.startsWith(Base64Strings.decodeString("YseUxIlix5zEiWJsb2I6YsecxInun4hjxIs="))){

            // Links with this prefix are handed to downBlobUrl after a toast, with no network
            // request from Java.
            ScreenInfo.showToast(this, context.getString(R.string.gecffcbdebt));
            downBlobUrl(url);
            return true;
        }


        try {
            URL netUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
            conn.setRequestMethod("GET");

            // Header names are case-insensitive (a server may send "Content-type").
            Map<String, List<String>> headers = new TreeMap<>(Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER));
            headers.putAll(conn.getHeaderFields());

            List<String> values = headers.get(Base64Strings.decodeString("x5bHlsSLYsecxIlDb250ZW50LVR5cGVix5zEiWTHlMSN"));

            // A missing content type, or one that marks HTML, means an ordinary page, so the
            // connection is closed and the caller loads it.
            if (values == null || values.toString().contains(Base64Strings.decodeString("ZGHEjWLHnMSJdGV4dC9odG1sYsecxInHlO6fiMSP"))) {
                conn.disconnect();
                return false;
            }


            values = headers.get(Base64Strings.decodeString("ZWHEj2LHnMSJQ29udGVudC1EaXNwb3NpdGlvbmLHnMSJ7p+IYsSR"));

            // The raw header list, in its bracketed toString form, is stored for this URL through
            // ScreenInfo.putEndLocalName.
            if (values != null) {

                 ScreenInfo.putEndLocalName(url, values.toString());

            }

            conn.disconnect();

        } catch (Exception exp) {
            exp.printStackTrace();
            return false;
        }

        // The download is started by DownloadRunnable on the main thread.
        AppUtil.runInMainThread(new DownloadRunnable(this, context, url));

        return true;
    }

    @Override
    protected void onDestroy() {
        if (splashHandler != null) {
            // Pending splash messages and jump retries are removed first, so none of them touches
            // the web view after it is destroyed.
            splashHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        // Unregistering here stops message() from receiving events after the activity is gone.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }


    /**
     * Two permission name strings, kept as a static array.
     */
    static String[] PERMISSIONS={
            Base64Strings.decodeString("x5bHmMSNYsecxIlhbmRyb2lkLnBlcm1pc3Npb24uUkVBRF9FWFRFUk5BTF9TVE9SQUdFYsecxInDvMWrxI8="),
            Base64Strings.decodeString("7p+Ix5rEj2LHnMSJYW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX0VYVEVSTkFMX1NUT1JBR0Vix5zEiceWw7rEkQ=="),
    };

}
