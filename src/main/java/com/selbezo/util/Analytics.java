package com.selbezo.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Event reporting through StatisticsUtil.
 */
public class Analytics {

    /**
     * An event name of the form "event/param" is split by StatisticsUtil.reportEvent.
     */
    public static void onEvent(Context context, String event, String label) {
        StatisticsUtil.reportEvent(context, event, label);
    }

    public static void onEvent(Context context, String event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        StatisticsUtil.reportEventWithParams(context, event, params);
    }

    public static void onEventValues(Context context, String event, Map<String, String> params) {
        StatisticsUtil.reportEventWithParams(context, event, params);
    }

    public static void logEvent(Context context, String event, String label) {
        StatisticsUtil.reportEvent(context, event, label);
    }

    public static void recordEvent(Context context, String event) {
        StatisticsUtil.reportEvent(context, event, null);
    }

    /**
     * A time taken, in milliseconds, sent as the event's "duration" parameter.
     */
    public static void recordDuration(Context context, String event, long millis) {
        onEvent(context, event, "duration", String.valueOf(millis));
    }
}
