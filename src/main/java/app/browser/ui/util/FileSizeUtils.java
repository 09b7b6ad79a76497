/*
 * Formats a byte count with two decimals in the largest unit it reaches, stepping by 1024.
 * Locale.ROOT keeps the decimal mark a dot on every device.
 */
package app.browser.ui.util;

import java.util.Locale;

public class FileSizeUtils {

    public static String formatFileSize(long size) {
        // Negative sizes also fall in this branch and print in B.
        if (size < 1024L) {
            return String.format(Locale.ROOT, "%.2fB", (double) size);
        } else if (size < 1024L * 1024) {
            // For example, 1536 gives 1.50KB, and 1048575 gives 1024.00KB after rounding.
            return String.format(Locale.ROOT, "%.2fKB", size / 1024.0);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", size / (1024.0 * 1024));
        } else {
            return String.format(Locale.ROOT, "%.2fGB", size / (1024.0 * 1024 * 1024));
        }
    }
}
