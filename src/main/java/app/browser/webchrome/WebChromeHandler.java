/*
 * Web chrome client that turns page events into app UI: JavaScript alerts and confirms become
 * dialogs, geolocation is prompted, media permission requests are checked, and fullscreen video is
 * moved onto the activity's window. Loading progress, titles and file choosers are forwarded to
 * the controller and MainActivity. It shares state with the controller (context, web view, custom
 * view and its callback, progress bar, title) and with BrowserApplication flags. Fullscreen entry
 * in showVideoFullScreen stores the custom view and its callback on the controller, and
 * onHideCustomView undoes that. The direction button it creates may be removed either there or by
 * ViewCountdownTimer.
 */
package app.browser.webchrome;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.browser.ui.AppConfig;
import app.browser.ui.Base64Strings;
import app.browser.ui.BrowserApplication;
import app.browser.ui.CommonDialog;
import app.browser.ui.MainActivity;
import app.browser.ui.R;
import app.browser.ui.util.Event;
import app.browser.ui.util.EventBusHelper;
import app.browser.ui.util.PermissionUtils;
import app.browser.ui.util.ApkInstaller;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class WebChromeHandler extends WebChromeClient {

    final WebViewController controller;
    List<Pair<Integer, Integer>> integerPairs = new ArrayList<>();

    WebChromeHandler(WebViewController controller) {
        this.controller = controller;
    }


    /**
     * Permission handling touches dialogs, so it is posted to the UI thread through the activity.
     * The context must be an Activity or the cast throws.
     */
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        ((Activity) controller.context).runOnUiThread(new PermissionRunnable(this, request));
    }

    // Asks for the permissions that the page's requested resources need; true when the app holds them all
    final boolean requestPermissions(String[] resources) {
        // Each resource string is matched by substring against two pairs of decoded markers, and
        // each pair maps to one Android permission. A resource matching both pairs adds both
        // permissions, and repeated resources add the same permission again.
        List<String> permissions = new ArrayList<>();
        for (String p : resources) {
            if (p.contains(Base64Strings.decodeString("YWHEhWLHnMSJQVVESU9fQ0FQVFVSRWLHnMSJZsO8xIc=")) || p.contains(Base64Strings.decodeString("x5THmsSHYsecxIlNSURJX1NZU0VYYsecxInHmu6fiMSJ")))
                permissions.add(Base64Strings.decodeString("x5THmsSJYsecxIlhbmRyb2lkLnBlcm1pc3Npb24uUkVDT1JEX0FVRElPYsecxIliZsSL"));
            if (p.contains(Base64Strings.decodeString("w7zFq8SLYsecxIlQUk9URUNURURfTUVESUFfSURix5zEiWPHlMSN")) || p.contains(Base64Strings.decodeString("x5xixI1ix5zEiVZJREVPX0NBUFRVUkVix5zEicO5w7rEjw==")))
                permissions.add(Base64Strings.decodeString("x5bHmsSPYsecxIlhbmRyb2lkLnBlcm1pc3Npb24uQ0FNRVJBYsecxInFq2PEkQ=="));
        }
        // Nothing is requested when no resource matched. The loop below then finds no missing
        // permission, so an unmatched request returns true.
        if (!permissions.isEmpty()) {
            PermissionUtils.requestPermissions(controller.context, new PermissionResultCallback(this), permissions.toArray(new String[0]));
        }
        // Each permission is checked as held right after the request call. For example, with two
        // mapped permissions and one not held, this returns false and the page is denied.
        for (String permission : permissions) {
            if (!PermissionUtils.hasPermission(controller.context, permission)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        try {
            // The positive and negative buttons each get the page's result, so either choice
            // answers the waiting script.
            new CommonDialog(controller.context).setTitleEx(controller.context.getString(R.string.gdichaegeas)).setMessageEx(message).setPositiveButton(controller.context.getString(R.string.ieiaebigeag), new ConfirmClickListener(this, result)).setNegativeButton(controller.context.getString(R.string.cjfffbgbede), new JsCancelClickListener(this, result))
                    .show();
        } catch (Exception e) {
            // If the dialog cannot be built or shown, the result is cancelled so the page's alert
            // call does not stay pending.
            result.cancel();
        }
        // Returning true tells the engine that the app handles the alert itself.
        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
        // The message is the decoded prefix, then the host of the current page URL, then a decoded
        // suffix.
        String str = Base64Strings.decodeString("ZcO6xINix5zEiee9keermSBix5zEicO57p+IxIU=");
        // A malformed or null current URL makes URL construction throw. The exception is swallowed
        // and no prompt appears. The refuse button has a no-op listener, so the geolocation
        // callback is invoked only when the user allows.
        try {
            new CommonDialog(controller.context).setTitleEx(controller.context.getString(R.string.gdichaegeas)).setMessageEx(str + new URL(controller.mWebView.getUrl()).getHost() + Base64Strings.decodeString("x5THnMSFYsecxIkg6K+35rGC5oKo55qE5L2N572u5L+h5oGvYsecxIllYsSH")).setPositiveButton(Base64Strings.decodeString("x5rHmMSHYsecxInlkIzmhI9ix5zEiceY7p+IxIk="), new GrantLocationClickListener(this, callback, origin)).setNegativeButton(Base64Strings.decodeString("x5bHlsSJYsecxInmi5Lnu51ix5zEiWPHnMSL"), new DoNothingClickListener(this))
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Uses the same button wiring as onJsAlert, with its own title and a question icon.
        new CommonDialog(controller.context).setTitleEx(controller.context.getString(R.string.ibbhddebebt)).setMessageEx(message)
                .setTitleIcon(R.drawable.dfcdjbdfecoicon_question)
                .setPositiveButton(controller.context.getString(R.string.ieiaebigeag), new ConfirmClickListener(this, result))
                .setNegativeButton(controller.context.getString(R.string.cjfffbgbede), new JsCancelClickListener(this, result))
                .show();
        return true;
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // The orientation-check event is sent before entering fullscreen, so listeners receive it
        // first.
        EventBusHelper.sendEvent(new Event<>(BrowserApplication.EVENT_CHECK_ORIENTATION));
        showVideoFullScreen(view, callback);
        super.onShowCustomView(view, callback);
    }

    /**
     * Enters fullscreen video in one of two modes chosen by AppConfig. With the in-browser flag
     * set, the custom view is dismissed at once and playback stays in the page. Otherwise the web
     * view is hidden and the custom view is placed over the activity's window.
     */
    private void showVideoFullScreen(final View xCustomView, final IX5WebChromeClient.CustomViewCallback xCustomViewCallback) {
        // Marks fullscreen globally, then locks orientation by isVideoPortrait, which
        // JsBridge.getSource sets from the page. For example, a page reporting portrait gets a
        // portrait lock.
        BrowserApplication.isVideoFullScreen = true;
        ((Activity) controller.context).setRequestedOrientation(BrowserApplication.isVideoPortrait ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (controller.context instanceof MainActivity) {
            ((MainActivity) controller.context).showFullScreen(true);
        }
        if (AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
            // Tells the engine at once that the custom view is hidden, so no separate view is
            // shown.
            xCustomViewCallback.onCustomViewHidden();
        } else {
            controller.mWebView.setVisibility(View.GONE);
            // A custom view is already shown, so the new one is dismissed and the method returns
            // before any direction button is created, with the web view left hidden.
            if (controller.xCustomView != null) {
                xCustomViewCallback.onCustomViewHidden();
                return;
            }
            // A view can have only one parent, and adding it to the decor view while it is still
            // attached would throw.
            if (xCustomView.getParent() != null) {
                ((ViewGroup) xCustomView.getParent()).removeView(xCustomView);
            }
            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view and its callback are kept on the controller so onHideCustomView can remove
            // the view and notify the callback.
            controller.xCustomView = xCustomView;
            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).addView(controller.xCustomView,
                    localLayoutParams);
            controller.xCustomViewCallback = xCustomViewCallback;
        }
        if (AppConfig.replaceflag_IS_SHOW_DIRECTION) {
            // The direction button is 105 by 35 dp with a 35 dp top margin, aligned right, and
            // added on top of the window's decor view.
            directionButton = new Button(controller.context);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ApkInstaller.dp2px(controller.context, 105), ApkInstaller.dp2px(controller.context, 35));
            params.setMargins(0, ApkInstaller.dp2px(controller.context, 35), 0, 0);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(params);
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // This label is replaced below by the orientation-dependent text.
            directionButton.setText(Base64Strings.decodeString("YsWrxJFix5zEieWIh+aNouaoquerluWxj2LHnMSJx5THnMST"));
            directionButton.setLayoutParams(relativeParams);
            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).addView(directionButton);
            directionButton.setOnClickListener(new DirectionClickListener(this));
            directionButton.setText(((Activity) controller.context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    Base64Strings.decodeString("Y2XEk2LHnMSJ5YiH5o2i56uW5bGPYsecxInHmmHElQ==") :
                    Base64Strings.decodeString("x5pjxIFix5zEieWIh+aNouaoquWxj2LHnMSJx5bun4jEgw=="));
            directionButton.setVisibility(View.VISIBLE);
            directionButton.bringToFront();
            // The timer refreshes the label each second and removes the button after sixty
            // seconds, unless onHideCustomView removes it first.
            new ViewCountdownTimer(this, 60 * 1000, 1000).start();
        }
    }

    /**
     * Orientation toggle shown during fullscreen video, shared with ViewCountdownTimer. It is null
     * whenever it is not on screen.
     */
    Button directionButton;

    @Override
    public void onHideCustomView() {
        // In in-browser mode nothing was moved onto the window, so only the direction button is
        // cleaned up.
        if (!AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
            // With no stored custom view there is nothing to undo, and the method returns before
            // the button cleanup. The restored orientation comes from AppConfig's vertical flag,
            // not from the orientation in use before fullscreen.
            if (controller.xCustomView == null)
                return;
            ((Activity) controller.context).setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            controller.xCustomView.setVisibility(View.GONE);
            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).removeView(controller.xCustomView);
            // The field is cleared before the callback is notified, so a repeated hide call
            // returns early.
            controller.xCustomView = null;
            controller.xCustomViewCallback.onCustomViewHidden();
            controller.mWebView.setVisibility(View.VISIBLE);
            if (controller.context instanceof MainActivity) {
                ((MainActivity) controller.context).showFullScreen(false);
            }
        }
        // The button is removed in both modes. ViewCountdownTimer may already have removed it and
        // set the field to null.
        if (directionButton != null) {
            ((ViewGroup) ((Activity) controller.context).getWindow().getDecorView()).removeView(directionButton);
            directionButton = null;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Near the end of loading this finishes the progress animation. For example, mCurProgress
        // 96 with newProgress 50 calls anim(96, 100, 100).
        if (controller.mCurProgress >= 95 && newProgress >= 40) {
            controller.anim(controller.mCurProgress, 100, 100);
        }
        // The bar is hidden from 40 and the web view is shown from 60. So at 50 the bar is gone
        // while a hidden web view stays hidden until 60.
        if (newProgress >= 40 && controller.progressBar.getVisibility() == View.VISIBLE) {
            controller.progressBar.setVisibility(View.GONE);
        }
        if (newProgress >= 60 && controller.mWebView.getVisibility() != View.VISIBLE) {
            controller.mWebView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
    }


    /**
     * Chooser overloads the engine may call instead of onShowFileChooser. Each stores the
     * single-Uri callback on MainActivity and opens its image chooser, and each cast throws if the
     * context is not MainActivity.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        ((MainActivity) controller.context).fileChooserCallback = uploadMsg;
        ((MainActivity) controller.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        ((MainActivity) controller.context).fileChooserCallback = uploadMsg;
        ((MainActivity) controller.context).openImageChooserActivity();
    }


    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        ((MainActivity) controller.context).fileChooserCallback = uploadMsg;
        ((MainActivity) controller.context).openImageChooserActivity();
    }


    /**
     * Stores the multi-Uri callback on MainActivity, apart from the single-Uri one. Returning true
     * means the app takes over answering the callback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ((MainActivity) controller.context).mUploadMessageAboveL = filePathCallback;
        ((MainActivity) controller.context).openImageChooserActivity();
        return true;
    }


    @Override
    public View getVideoLoadingProgressView() {
        // The view is inflated once and cached on the controller, so every later call returns the
        // same view.
        if (controller.xprogressvideo == null) {
            LayoutInflater inflater = LayoutInflater.from(controller.context);
            controller.xprogressvideo = inflater.inflate(R.layout.fhbahfffefi, null);
        }
        return controller.xprogressvideo;
    }


    @Override
    public void onReceivedTitle(WebView webView, String currTitle) {
        // After the base class runs, the title is added to history, stored on the controller and
        // passed to the page view when one is attached.
        super.onReceivedTitle(webView, currTitle);
        controller.addHistory(webView, currTitle);
        controller.currTitle = currTitle;
        if (controller.webViewPage != null)
            controller.webViewPage.onReceivedTitle(controller.currTitle);
    }


    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Defers to the base class, so new-window requests get default handling.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    //  获取网页图标的路径
    @Override
    public void onReceivedTouchIconUrl(WebView view, String url,
                                       boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

}
