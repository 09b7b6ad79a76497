/*
 * Shows a non-cancelable dialog as wide as the screen that holds a single express ad view above
 * confirm and cancel buttons. The constructor sets the window size, builds the view from the
 * dialog_ad layout and keeps it until onCreate attaches it at that same size. Confirm dismisses
 * the dialog and then runs the listener stored by setPositiveButton. Cancel is handled by
 * ExitDialogDismissListener. show does nothing while the owning activity is finishing or
 * destroyed, and errors during construction are shown in a plain alert.
 */
package app.browser.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.browser.ui.util.ScreenInfo;
import app.browser.ui.dialog.BaseDialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class AdDialog extends BaseDialog {

    protected Context context;

    private View contentView;

    private TextView confirmButton;

    private TextView cancelButton;

    private RelativeLayout adContainer;


    /**
     * These starting values matter only if the constructor fails before it reassigns them;
     * otherwise width becomes ScreenInfo.screenWidth and height becomes WRAP_CONTENT before
     * onCreate reads them.
     */
    private int width = 0;
    private int height = 300;
    /**
     * Package-private so ConfirmClickListener can read it; while it is null, confirm only
     * dismisses.
     */
    DialogInterface.OnClickListener positiveListener = null;

    protected Resources resources;



    public AdDialog(Context _context) {
        super(_context, R.style.AdDialog);
        // Any exception here leaves a half-built dialog and is reported through ShowCommonMessage
        // instead of being thrown to the caller.
        try {
            context = _context;
            resources = this.context.getResources();
            Window window = this.getWindow();
            width =  ScreenInfo.screenWidth;
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height=height;
            window.setAttributes(params);
            // Together with setCancelable(false) below, outside touches and the back key cannot
            // close the dialog, so only its buttons or dismiss do.
            this.setCanceledOnTouchOutside(false);
            contentView =  initView(_context);

            this.setCancelable(false);

        } catch (Exception e) {
            ShowCommonMessage(context,e.getLocalizedMessage());
        }
    }

    /**
     * Builds an alert with the message_title title and an OK button wired to
     * CancelDialogClickListener, which cancels it; a null context returns without showing
     * anything.
     */
    public static void ShowCommonMessage(Context context,String message) {
        if (context == null)
            return;
        AlertDialog msgDlg = (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.message_title)).setMessage(message).setPositiveButton(context.getString(R.string.ok), new CancelDialogClickListener()).create();
        msgDlg.setCanceledOnTouchOutside(true);
        msgDlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Uses the sizes computed in the constructor, normally screen width by WRAP_CONTENT, so
        // the content matches the window attributes.
        this.addContentView(contentView, new ViewGroup.LayoutParams(width, height));
    }

    /** Skips showing when the owning activity is finishing or destroyed. */
    @Override
    public void show() {
        {
            // Requires the dialog to have been built with an Activity context; any other Context
            // type makes this cast throw ClassCastException.
            Activity activity = (Activity) context;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
            }
            super.show();
        }
    }


    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are swallowed, so callers such as ConfirmClickListener
        // continue even if dismissing fails.
        try {
            super.dismiss();
        }catch (Exception e){

        }
    }



    /**
     * A null ad hides the container; otherwise any earlier ad view is removed first, so the
     * container holds only one, and the ad's view is taken out of an earlier dialog still holding it.
     */
    public void setAd(TTNativeExpressAd ttNativeExpressAd){
        if (adContainer!=null){
            if (ttNativeExpressAd!=null){
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                View adView = ttNativeExpressAd.getExpressAdView();
                // A View can have only one parent, and addView on a view that is still attached
                // elsewhere throws IllegalStateException.
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adContainer.addView(adView);
            }else {
                adContainer.setVisibility(View.GONE);
            }

        }
    }


    private View initView(Context context) {
        // Also stores the context in the inherited mContext field before inflating, and the
        // returned view is kept as contentView for onCreate.
        this.mContext=context;
        View view = View.inflate(context, R.layout.dialog_ad, null);
        adContainer=view.findViewById(R.id.rl_content);
        confirmButton = view
                .findViewById(R.id.tv_confirm);
        cancelButton = view
                .findViewById(R.id.tv_cancel);

        // Each listener gets this dialog, and ConfirmClickListener reads positiveListener from it
        // when clicked.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new ExitDialogDismissListener(this));
        return view;
    }

    /**
     * Only the listener is kept; text is not applied to confirmButton. Returns this so calls can
     * be chained.
     */
    public AdDialog setPositiveButton(String text,
                                               DialogInterface.OnClickListener listener)  {
        positiveListener = listener;

        return this;
    }

}
