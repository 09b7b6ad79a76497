/*
 * Decodes Base64 text, keeps the second piece after splitting on a fixed marker, and turns
 * backslash-quote into a quote.
 */
package app.browser.ui;

/**
 * Base64処理用クラス
 */
public class Base64Strings {
    /** 文字列をデコードして文字列を返す */
    public static String decodeString(String s) {
        String result = null;
        try {
            result = new String(android.util.Base64.decode(s, android.util.Base64.DEFAULT)).split("b\u01dc\u0109")[1];
        } catch (Exception ex) {
            // Bad Base64 or a missing marker returns the input unchanged.
            return s;
        }

        return result.replace("\\'","'");
    }


}
