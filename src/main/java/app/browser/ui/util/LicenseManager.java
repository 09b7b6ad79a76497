/*
 * Guards app start with a machine-bound registration check. show reads the stored expiry date,
 * registration flag and machine code through ConfigStore, so ConfigStore.GetAllConfig must already
 * have run. An expired date leads to a non-cancelable dialog handled by ReRegisterListener;
 * otherwise a missing flag or a machine-code mismatch opens showRegister. The registration dialog
 * shows the machine code from getUniqueId and hands the typed code to RegisterClickListener, which
 * checks it against getFingerPrint and getFinalDate and stores the result. Machine codes and
 * fingerprints are the first six hex characters of an MD5 digest.
 */
package app.browser.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.ui.Base64Strings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class LicenseManager {

    /**
     * When true, every call to show opens the registration dialog with a random ten-character
     * machine code instead of the device's.
     */
    private static boolean isShowEveryTime = false;

    public static void show(final Activity activity, String productName, String productCode) {
        if (isShowEveryTime) {
            showRegister(activity, productName, productCode);
        } else {
            String finalDateStr = ConfigStore.GetConfig(activity, Base64Strings.decodeString("YcecxI9ix5zEiWZpbmFsX2RhdGVix5zEiceUx5zEkQ=="), "");
            if (!finalDateStr.equals("")) {
                String final_date = ConfigStore.GetConfig(activity, Base64Strings.decodeString("YcecxI9ix5zEiWZpbmFsX2RhdGVix5zEiceUx5zEkQ=="), "");
                // Date(String) parses the value stored by RegisterClickListener with toGMTString.
                Date date = new Date(final_date);

                //截止日期已过
                if (date.compareTo(new Date()) <= 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    final AlertDialog dlg = builder.create();
                    dlg.setMessage(Base64Strings.decodeString("x5xmxJFix5zEieaCqOeahOazqOWGjOeggeW3sue7j+i/h+acn++8jOivt+mHjeaWsOi+k+WFpeaWsOeahOazqOWGjOeggWLHnMSJYmHEkw=="));
                    dlg.setTitle(Base64Strings.decodeString("ZMeWxJNix5zEieaPkOekuuS/oeaBr2LHnMSJx5zFq8SV"));
                    //设置取消按钮不可用
                    dlg.setCancelable(false);
                    DialogInterface.OnClickListener dialogOnClickReRegist = new ReRegisterListener(activity, productName, productCode);
                    dlg.setButton(DialogInterface.BUTTON_NEGATIVE, Base64Strings.decodeString("Yu6fiMSBYsecxInnoa7lrppix5zEiceYZMSD"), dialogOnClickReRegist);
                    dlg.show();
                    // Returning here skips the registration check below, so an expired license
                    // always ends in the re-register dialog.
                    return;
                } else {
                    String toastText = new StringBuilder(Base64Strings.decodeString("x5zHlMSDYsecxInmgqjnmoTms6jlhoznoIHlsIblnKhix5zEicWrZcSF")).append(new SimpleDateFormat(Base64Strings.decodeString("w7rHmMSFYsecxIl5eXl55bm0TU3mnIhkZOaXpWLHnMSJx5RkxIc="))
                            .format(new Date(ConfigStore.GetConfig(activity, Base64Strings.decodeString("YcecxI9ix5zEiWZpbmFsX2RhdGVix5zEiceUx5zEkQ=="), ""))) + Base64Strings.decodeString("ZmPEh2LHnMSJMOeCueWIsOacn2LHnMSJx5bHmsSJ")).toString();
                    Toast.makeText(activity, toastText, Toast.LENGTH_LONG).show();
                }
            }
            // Both the flag and the stored machine code must match; a code registered on another
            // device, where getUniqueId differs, reopens the dialog.
            Boolean regSuc = ConfigStore.GetConfig(activity, Base64Strings.decodeString("ZGTEiWLHnMSJaXNfcmVnX29rYsecxInDuseaxIs="), "").equals(Base64Strings.decodeString("w7xjxItix5zEiXRydWVix5zEie6fiGPEjQ=="));
            if (regSuc && ConfigStore.GetConfig(activity, Base64Strings.decodeString("x5zHlMSNYsecxIltYWNoaW5lY29kZWLHnMSJxavHlsSP"), "").equals(getUniqueId(activity))) {
                //本机已注册
            } else {
                showRegister(activity, productName, productCode);
            }
        }
    }

    static void showRegister(final Activity activity, String productName, final String productCode) {
        LinearLayout layout = new LinearLayout(activity);
        TextView prodView = new TextView(activity);
        prodView.setText(productName + Base64Strings.decodeString("x5pmxI9ix5zEiVxuXHJix5zEie6fiMO5xJE="));
        layout.addView(prodView);
        TextView noticeView = new TextView(activity);
        noticeView.setText(Base64Strings.decodeString("x5bHlsSRYsecxInmgqjnmoTmnLrlmajnoIHvvIjngrnlh7vkuIvmlrnmnLrlmajnoIHlpI3liLbvvInvvJpix5zEiWZlxJM="));
        layout.addView(noticeView);

        EditText machinecodeEdit = new EditText(activity);

        // The machine code shown here is exactly what RegisterClickListener reads back to compute
        // the expected fingerprint.
        String machineString = isShowEveryTime ? getRandomString(10) : getUniqueId(activity);

        machinecodeEdit.setText(machineString);
        machinecodeEdit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero input type plus a null key listener makes the field read-only while still
        // selectable and clickable for copying.
        machinecodeEdit.setInputType(0);
        machinecodeEdit.setKeyListener(null);
        machinecodeEdit.setTextIsSelectable(true);
        machinecodeEdit.setOnClickListener(new CopyMachineCodeListener(activity, machinecodeEdit));
        layout.addView(machinecodeEdit);

        TextView noticeView1 = new TextView(activity);
        noticeView1.setText(Base64Strings.decodeString("x5xmxJNix5zEieaCqOeahOazqOWGjOegge+8iOmVv+aMieS4i+aWuei+k+WFpeahhueymOi0tOazqOWGjOegge+8ie+8mmLHnMSJx5rHmMSV"));
        layout.addView(noticeView1);

        final EditText activecodeEdit = new EditText(activity);
        activecodeEdit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(activecodeEdit);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 10, 10, 10);

        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.setTitle(Base64Strings.decodeString("7p+IZMSBYsecxInor7fovpPlhaXms6jlhoznoIFix5zEiceYYcSD"));
        dlg.setView(layout);

        DialogInterface.OnClickListener dialogOnclicListener = new RegisterClickListener(activecodeEdit, activity, machinecodeEdit, productCode);

        dlg.setButton(DialogInterface.BUTTON_POSITIVE, Base64Strings.decodeString("xatlxINix5zEieehruWummLHnMSJYmbEhQ=="), dialogOnclicListener);
        DialogInterface.OnClickListener dialogOnClickListener2 = new ExitOnClickListener(activity);
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, Base64Strings.decodeString("x5jHmMSFYsecxInlj5bmtohix5zEie6fiGLEhw=="), dialogOnClickListener2);
        // Not cancelable, and BackKeyListener handles key events, so the dialog can only end
        // through one of its two buttons.
        dlg.setCancelable(false);
        dlg.setOnKeyListener(new BackKeyListener());
        dlg.show();
    }

    /**
     * Parses s as hex and accepts it only if it is a multiple of 23, returning the quotient; "45"
     * is 69 = 3 × 23 and gives 3, "46" gives -1, and non-hex or empty input also gives -1.
     */
    public static int hexDecode(String s) {
        int result = -1;
        try {
            int value = Integer.parseInt(s, 16);
            if (value % 23 == 0) {
                result = value / 23;
            }
        } catch (NumberFormatException ex) {
        }
        return result;
    }

    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = Base64Strings.decodeString("x5rFq8SLYsecxIkxMjM0NTY3ODlix5zEiWLHlMSN");
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(9) yields 0 to 8, so only the first nine characters of base are ever picked.
            int number = random.nextInt(9);
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }


    /**
     * Adds the decoded day count to a fixed base date; a rejected suffix yields -1 and thus a date
     * one day before the base.
     */
    public static Date getFinalDate(String strDate) {
        int dayCount = LicenseManager.hexDecode(strDate);
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(Base64Strings.decodeString("7p+IZcSJYsecxIkyMDE5LzEyLzFix5zEicecYsSL")));
        instance.add(Calendar.DAY_OF_YEAR, dayCount);
        return instance.getTime();
    }


    /**
     * Returns the first six hex characters of MD5(machineCode + productCode), or null if MD5 is
     * unavailable.
     */
    public static String getFingerPrint(String machineCode, String productCode) {
        String fingerPrint = null;
        try {
            fingerPrint = getMD5Hex(machineCode + productCode).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return fingerPrint;
    }

    public static String getMD5Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(str.getBytes());
        byte[] bytes = messageDigest.digest();
        return convertByteToHex(bytes);
    }

    private static String convertByteToHex(byte[] byteArray) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < byteArray.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so each
            // byte gives two lowercase digits: 0x0a becomes "10a", then "0a".
            sb.append(Integer.toString((byteArray[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    public static String getUniqueId(Context context) {
        // Joins a Settings.Secure value with Build.SERIAL; if MD5 is unavailable the unhashed
        // concatenation is returned as the machine code.
        String androidid = Settings.Secure.getString(context.getContentResolver(), Base64Strings.decodeString("x5xlxI1ix5zEiWFuZHJvaWRfaWRix5zEicWrxavEjw=="));
        String serial = Build.SERIAL;
        String machinecode = androidid + serial;

        try {
            machinecode = toMD5(machinecode).substring(0, 6);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return machinecode;
    }


    private static String toMD5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");

        byte[] result = digest.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.length; i++) {

            int val = result[i] & 0xff;
            String hexString = Integer.toHexString(val);
            // Pads single-digit bytes with a leading zero, so the digest is always 32 lowercase
            // hex characters and substring(0, 6) cannot go out of range.
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }

        return sb.toString();
    }
}
