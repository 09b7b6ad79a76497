/*
 * Builds a custom alert dialog with a title, an HTML message and up to two buttons, configured
 * through chained setters. The setters only store values, and onCreate inflates the layout and
 * applies them, so they must be called before the dialog is first shown. Button clicks go to
 * PositiveClickListener and NegativeClickListener, which read the package-visible listener fields,
 * call them with this dialog and then dismiss it. Constructor failures are reported through the
 * static ShowCommonMessage alert instead of being thrown.
 */
package app.browser.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.TextView;

import app.browser.ui.dialog.BaseDialog;

/**
 * 警告提示框
 */
public class CommonDialog extends BaseDialog {
    protected Context context;
    protected Resources resources;
    /**
     * Width starts at 0 and height at 300, but both constructors replace them with the dimension
     * resource width and WRAP_CONTENT unless setup fails first. onCreate reuses these fields for
     * the content view.
     */
    private int width = 0;
    private int height = 300;
    private CharSequence title = null;
    private String message = null;
    private CharSequence positiveText = null;
    private CharSequence negativeText = null;
    /**
     * These are package-visible so the click listener classes can call them; when one is null, its
     * button only dismisses.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    /**
     * Holds the object attached by setTag; closeJsPrompt cancels it when it is a JsResult.
     */
    private Object tag = null;

    public CommonDialog(Context context) {
        super(context, R.style.jejbadbdeei);
        // The window attributes are set here, and the same fields feed onCreate's layout params,
        // so the window takes the resource width with a wrapping height. This constructor blocks
        // both back-key and outside-touch dismissal.
        try {
            this.context = context;
            resources = context.getResources();
            Window window = this.getWindow();
            width = context.getResources().getDimensionPixelSize(R.dimen.jadhebbcebd);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = width;
            attr.height = height;
            window.setAttributes(attr);
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
        } catch (Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Does the same setup as the first constructor, but cancelable decides both back-key and
     * outside-touch dismissal.
     */
    public CommonDialog(Context context, boolean cancelable) {
        super(context, R.style.jejbadbdeei);
        try {
            this.context = context;
            resources = context.getResources();
            Window window = this.getWindow();
            width = context.getResources().getDimensionPixelSize(R.dimen.jadhebbcebd);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = width;
            attr.height = height;
            window.setAttributes(attr);
            this.setCanceledOnTouchOutside(cancelable);
            this.setCancelable(cancelable);
        } catch (Exception e) {
            ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }

    /**
     * Shows a fallback alert with a fixed title, icon and one button; a null context shows
     * nothing.
     */
    public static void ShowCommonMessage(Context mContext, String message) {
        if (mContext == null) return;
        AlertDialog dlg = new AlertDialog.Builder(mContext).setTitle(mContext.getString(R.string.gdichaegeas))
                .setMessage(message)
                .setIcon(R.drawable.dfcdjbdfecopush).setPositiveButton(mContext.getString(R.string.ieiaebigeag), new CancelDialogClickListener()
                ).create();
        Window window = dlg.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设置在系统弹窗上显示
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view is added with the width and height fields, so setSize calls made before the
        // first show size the content as well as the window.
        View contentView = initView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        addContentView(contentView, lp);
    }

    @Override
    public void show() {
        // Precondition: context must be an Activity, otherwise this cast throws. Showing is
        // skipped while that activity is finishing or destroyed.
        Activity activity = (Activity) context;
        if (activity != null) {
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
        }
        super.show();
    }

    private void closeJsPrompt() {
        if (tag != null && tag instanceof JsResult) {
            ((JsResult) tag).cancel();
        }
    }

    @Override
    public void dismiss() {
        // Exceptions thrown while dismissing are swallowed, so callers can dismiss without
        // guarding.
        try {
            super.dismiss();
        } catch (Exception err) {
        }
    }

    private View initView(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.dehhbcjdebf, null);
        TextView btnCancel = view.findViewById(R.id.cancel);
        TextView tvTips = view.findViewById(R.id.tv_tips);
        TextView btnSure = view.findViewById(R.id.sure);
        TextView content = view.findViewById(R.id.content_text);
        // message must be set through setMessageEx before show; it is parsed as HTML, so tags like
        // <b> render as styling.
        content.setText(Html.fromHtml(message));
        tvTips.setText(title);

        btnCancel.setOnClickListener(new NegativeClickListener(this));
        btnSure.setOnClickListener(new PositiveClickListener(this));

        btnCancel.setText(negativeText);
        // The cancel button is hidden when no negative text was given, which leaves a
        // single-button dialog. The sure button stays visible even with null text.
        btnCancel.setVisibility(negativeText == null ? View.GONE : View.VISIBLE);
        btnSure.setText(positiveText);
        return view;
    }

    public CommonDialog setMessageEx(String message) {
        this.message = message;
        return this;
    }

    /**
     * The resource is resolved at call time, using the resources captured in the constructor.
     */
    public CommonDialog setMessageEx(int id) {
        message = resources.getString(id);
        return this;
    }

    public CommonDialog setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public CommonDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public CommonDialog setTitleEx(CharSequence title) {
        this.title = title;
        return this;
    }

    public CommonDialog setTitleEx(int id) {
        this.title = resources.getString(id);
        return this;
    }

    public CommonDialog setTitleIcon(int id) {
        return this;
    }

    public CommonDialog setTag(Object obj) {
        tag = obj;
        return this;
    }

    /**
     * Unlike setSize, this changes only the window: the height field stays as it was, so onCreate
     * still sizes the content view with the earlier height.
     */
    public CommonDialog setHeight(int height) {
        WindowManager.LayoutParams attr = this.getWindow().getAttributes();
        attr.width = width;
        attr.height = height;
        this.getWindow().setAttributes(attr);
        return this;
    }

    /**
     * Updates both the fields used by onCreate and the window attributes, e.g. setSize(600, 400)
     * before show gives a 600 by 400 window and content area.
     */
    public CommonDialog setSize(int width, int height) {
        this.height = height;
        this.width = width;
        WindowManager.LayoutParams attr = this.getWindow().getAttributes();
        attr.width = width;
        attr.height = height;
        this.getWindow().setAttributes(attr);
        return this;
    }
}
