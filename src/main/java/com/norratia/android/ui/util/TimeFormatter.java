package com.norratia.android.ui.util;

import com.norratia.android.util.ResourceHelper;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/** Text for counts, durations and times in the SDK's lists. Times may come in seconds or milliseconds. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    private static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }

    /** 999 stays as it is, 1200 gives 1.2K, 3400000 gives 3.4M. */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return String.format(Locale.ENGLISH, "%.1fK", count / 1000.0).replace(".0K", "K");
        }
        return String.format(Locale.ENGLISH, "%.1fM", count / 1000000.0).replace(".0M", "M");
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    public static String formatDuration(double seconds) {
        int total = (int) Math.round(seconds);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.ENGLISH, "%d:%02d", m, s);
    }

    /** How long ago, in the largest whole unit: "5m", "3h", "2d"; older than a week gives the date. */
    public static String formatTimestamp(long time) {
        long ago = (System.currentTimeMillis() - toMillis(time)) / 1000L;
        if (ago < 60) {
            return ResourceHelper.getString("norratiaJustNow");
        }
        if (ago < 3600) {
            return ago / 60 + "m";
        }
        if (ago < 86400) {
            return ago / 3600 + "h";
        }
        if (ago < 7 * 86400) {
            return ago / 86400 + "d";
        }
        return formatDate(time);
    }

    public static String formatUploadTime(long time) {
        return formatTimestamp(time);
    }

    public static String formatDate(long time) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(toMillis(time)));
    }
}
