package com.selbezo.util;

import java.text.SimpleDateFormat;

public class TimeFormatUtil {

    /**
     * Day and time for file names, e.g. 2024-03-01-14-05-09.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * The day relative to today, without the time of day.
     */
    public static String formatDate(long time) {
        return DateUtil.formatRelativeDate(time);
    }

    /**
     * The day relative to today, with the hour and minute.
     */
    public static String formatTime(long time) {
        return DateUtil.formatRelativeDate(time, true);
    }
}
