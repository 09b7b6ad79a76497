/*
 * Static helpers that check whether runtime permissions are granted and request any that are
 * missing. A Callback is told whether everything was already granted.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.browser.ui.Base64Strings;

public class PermissionUtils {

    /**
     * Holds two strings decoded through Base64Strings when the class is loaded.
     */
    static String[] PERMISSIONS_STORAGE = {Base64Strings.decodeString("7p+IZMSDYsecxIlhbmRyb2lkLnBlcm1pc3Npb24uUkVBRF9FWFRFUk5BTF9TVE9SQUdFYsecxInHnGTEhQ=="),
            Base64Strings.decodeString("YWbEhWLHnMSJYW5kcm9pZC5wZXJtaXNzaW9uLldSSVRFX0VYVEVSTkFMX1NUT1JBR0Vix5zEiceUw7rEhw==")};
    // 请求状态码
    static int REQUEST_PERMISSION_CODE = 2;

    /**
     * 检查权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // True only when the context currently holds the permission.
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 申请权限
     *
     * @param context            context
     * @param permissionCallback 权限回调接口
     * @param permissions        要申请的权限
     */
    public static void requestPermissions(Context context, Callback permissionCallback,
                                          String... permissions) {
        // A null context returns without calling the callback.
        if (context == null) return;
        boolean needApply = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first permission not yet granted; an empty list leaves needApply false,
            // so the callback gets true.
            for (String permission : permissions) {
                // 检查权限是否已被允许
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    needApply = true;
                    break;
                }
            }
            // 检查是否需要请求权限
            if (needApply) {
                // 请求权限
                ActivityCompat.requestPermissions(
                        (Activity) context, permissions, 1);
                // The request goes out with code 1 and needs context to be an Activity. The
                // callback gets false at once, before the user answers, because the outcome
                // arrives later through the activity's permission result.
                permissionCallback.CallBack(false);
            } else {
                // 全部权限已申请，可以继续操作
                permissionCallback.CallBack(true);
            }
        } else {
            // 版本低于6.0 默认权限已申请
            if (permissionCallback != null) {
                permissionCallback.CallBack(true);
            }
        }
    }



}
