/*
 * Builds the browser page view from a layout. It inflates the container, inserts a
 * ScrollableWebView at index 0 under the root's other children, sizes it for full-screen or
 * toolbar mode, and wires the search and reload clicks. Callers get the container from getView,
 * which tags it with this panel so the panel can be recovered from the view. onTouch lets a view
 * inside a FrameLayout be dragged by the finger and consumes the gesture once it has moved more
 * than 10 pixels.
 */
package app.browser.webchrome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.browser.ui.R;
import app.browser.ui.MainActivity;

public class WebViewPanel extends Activity implements View.OnTouchListener {
    public FrameLayout webViewContainer;
    public Activity activity;
    public MainActivity webViewPage;
    private ImageView mikeIcon;
    private View searchBg;
    private ProgressBar progressBar;
    ScrollableWebView webView;
    private RelativeLayout webViewRoot;
    public String url;
    private int rawStartX;
    private int rawStartY;
    private int touchOffsetX;
    private int touchOffsetY;
    boolean isMoved;
    
    /**
     * The context must be an Activity or the cast throws. webViewPage stays null for any other
     * activity, and that turns off the mode-based sizing in setFullScreenWebViewLayoutParam.
     */
    public WebViewPanel(Context context) {
        activity = (Activity) context;
        if (context instanceof MainActivity) {
            webViewPage = (MainActivity) context;
        }
        
        initView();
    }
    
    public View getView() {
        // Tagging the container with this panel lets code holding only the view reach the panel
        // and its web view.
        webViewContainer.setTag(this);
        return webViewContainer;
    }
    
    public View initView() {
        webViewContainer = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.bbeaedibede, null);
        mikeIcon = webViewContainer.findViewById(R.id.mike_icon);
        searchBg = webViewContainer.findViewById(R.id.rl_searchbg);
        progressBar = webViewContainer.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);
        webViewRoot = webViewContainer.findViewById(R.id.rl_webview_root);
        webView = new ScrollableWebView(activity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rlp);
        // Index 0 draws the web view first, beneath the progress bar and other siblings in the
        // root.
        webViewRoot.addView(webView, 0);
        // Must run after webView exists, because it replaces the web view's layout params.
        setFullScreenWebViewLayoutParam();
        
        searchBg.setOnClickListener(new SearchClickListener(this));
        mikeIcon.setOnClickListener(new ReloadClickListener(this));
        // A long press on the root opens the activity's context menu.
        activity.registerForContextMenu(webViewRoot);
        return webViewContainer;
    }

    /**
     * Full-screen mode gives a top margin of 0. Otherwise the margin equals the toolbar dimension,
     * so the page starts below the toolbar; for example, a 56-pixel dimension gives topMargin 56.
     * Without a MainActivity, the params set in initView stay.
     */
    public void setFullScreenWebViewLayoutParam() {
        int defaultToolBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.cibifjjiebf);
        if (null == webViewPage) {
            return;
        }
        if (webViewPage.isFullScreenMode()) {
            RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webLp.topMargin = 0;
            webView.setLayoutParams(webLp);
        } else {
            RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webLp.topMargin = defaultToolBarHeight;
            webView.setLayoutParams(webLp);
        }
    }

    public ScrollableWebView getWebView() {
        return webView;
    }

    final void showSearch(String url) {

    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Raw screen coordinates are used so the offsets stay valid while the view itself moves
        // under the finger.
        int touchX = (int) event.getRawX();
        int touchY = (int) event.getRawY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Keeps the distance between the finger and the view's margins so the view does
                // not jump under the finger. Example: touching at x=300 with leftMargin 250 gives
                // an offset of 50, and moving to x=400 then sets leftMargin to 350.
                touchOffsetX = touchX - layoutParams.leftMargin;
                touchOffsetY = touchY - layoutParams.topMargin;
                rawStartX = touchX;
                rawStartY = touchY;
                isMoved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams moveLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                moveLayoutParams.leftMargin = touchX - touchOffsetX;
                moveLayoutParams.topMargin = touchY - touchOffsetY;
                moveLayoutParams.rightMargin = -250;
                moveLayoutParams.bottomMargin = -250;
                view.setLayoutParams(moveLayoutParams);
                // A move of more than 10 pixels from the start on either axis marks a drag. The
                // flag stays true until the next ACTION_DOWN.
                if (Math.abs(touchX - rawStartX) > 10 || Math.abs(touchY - rawStartY) > 10) {
                    isMoved = true;
                }
                
                webViewContainer.invalidate();
                break;
        }
        // Once moved, returning true consumes the remaining events, including the up event, so no
        // click fires after a drag. A short tap returns false, so the view's click listener still
        // runs.
        return isMoved;
    }

}
