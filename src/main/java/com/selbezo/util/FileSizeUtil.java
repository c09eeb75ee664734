/*
 * Turns numeric sizes into display text through the platform Formatter, falling back to a fixed
 * string when the input can't be used. roundUpLimit separately rounds a size up to a coarse step.
 */
package com.selbezo.util;

import android.content.Context;

public class FileSizeUtil {
    /**
     * A negative size, or any exception thrown by the Formatter, gives an empty string.
     */
    public static String formatFileSize(Context context, int fileSizeInKb) {
        String result = "";
        if (fileSizeInKb >= 0) {
            try {
                result = android.text.format.Formatter.formatFileSize(context, fileSizeInKb);
            } catch (Exception e) {
                result = "";
            }
        }

        return result;
    }

    public static String formatFileSize(Context context, String fileSizeInKb) { return formatFileSizeFromString(context, fileSizeInKb); }

    public static String formatFileSizeFromString(Context context, String fileSizeInKb) {
        String result = "未知";
        try {
            // Every non-digit is stripped first, so "1,024 KB" parses as 1024, "-5" as 5 and "1.5"
            // as 15. Null, a string with no digits, or more digits than an int holds throws, and
            // the fallback text is kept.
            int i = Integer.valueOf(fileSizeInKb.replaceAll("\\D+", "").replaceAll("\r", "").replaceAll("\n", "").trim());
            if (i >= 0) {
                result = android.text.format.Formatter.formatFileSize(context, i);
            }
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Sizes up to 50 give 50 and up to 100 give 100. After that the result is the next higher
     * hundred below 1000 and the next higher thousand below 10000. An exact multiple still moves
     * up, so 300 gives 400 and 1000 gives 2000. Negative input, and 10000 or more, keep 10000.
     */
    public static int roundUpLimit(int sizeKb) {
        int result = 10000;
        if (sizeKb >= 0) {
            if (sizeKb <= 50) {
                result = 50;
            } else if (sizeKb > 50 && sizeKb <= 100) {
                result = 100;
            } else if (sizeKb > 100 && sizeKb < 1000) {
                result = (sizeKb / 100 + 1) * 100;
            } else if (sizeKb >= 1000 && sizeKb < 10000) {
                result = (sizeKb / 1000 + 1) * 1000;
            }
        }

        return result;
    }
}
