package app.browser.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.ui.R;

/**
 * Helpers for showing toasts. Most overloads reach the four-argument showToast, which delegates to
 * show, where a single static Toast is reused by replacing its text. The five-argument showToast
 * instead builds a fresh toast each time with a custom layout, gravity and vertical offset.
 */
public class ToastUtil {
	/**
	 * Created on the first show call and reused afterwards, so it keeps the Context and short
	 * duration it was first made with.
	 */
	static Toast toast;

	public static void showToast(Context context, int resourceId) {
		showToast(context, Toast.LENGTH_SHORT, resourceId);
	}

	public static void showToast(Context context, String resourceString) {
		showToast(context, Toast.LENGTH_LONG, resourceString, Gravity.CENTER);
	}

	public static void showLongToast(Context context, int resourceId) {
		showToast(context,Toast.LENGTH_LONG, resourceId);
	}

	public static void showLongToast(Context context,String resourceString) {
		showToast(context, Toast.LENGTH_LONG, resourceString, Gravity.CENTER);
	}
	
	public static void showLongToast(Context context,String resourceString,int gravity) {
		showToast(context, Toast.LENGTH_LONG, resourceString, gravity);
	}

	public static void showToast(Context context, int duration,int resourceId) {
		showToast(context, duration, context.getString(resourceId), Gravity.BOTTOM);
	}

	public static void showToastMsg(Context context, int duration,String resourceString) {
		showToast(context, duration, resourceString, Gravity.BOTTOM);
	}
	
	/**
	 * 使用自定义布局,按指定位置显示Toast
	 * @param duration
	 * @param resourceString
	 * @param yOffset
	 */
	public static void showToast(Context context, int duration,String resourceString,int gravity,int yOffset) {
		Toast toast = Toast.makeText(context, resourceString, duration);
		// The layout must contain a TextView with id toast_name, or the setText call below throws
		// NullPointerException.
		View layout = RelativeLayout.inflate(context, R.layout.eifjeacbehj, null);
		TextView ctTextView = layout.findViewById(R.id.toast_name);
		toast.setView(layout);
		ctTextView.setText(resourceString);
		toast.setGravity(gravity, 0, yOffset);
		toast.show();
	}
	/**
	 * 其他重载都调这个,duration和gravity不起作用
	 * @param duration
	 * @param resourceString
	 * @param gravity
	 */
	public static void showToast(Context context, int duration,String resourceString,int gravity) {
		show(context,resourceString);
	}

	public static void show(Context context, String str) {
		try {
			if (toast != null) {
				toast.setText(str);
			} else {
				toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
			}
			toast.show();
		} catch (Exception e) {
			// Any failure, such as calling from a thread without a Looper, falls back to a new
			// short toast posted to the main thread.
			AppUtil.runInMainThread(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
		}
	}
}
