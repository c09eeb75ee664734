package com.selbezo.util;

import android.content.Context;

import java.util.Map;

public class AnalyticsUtil {

    public static void onEvent(Context context, String event, Map<String, String> params) {
        StatisticsUtil.reportEventWithParams(context, event, params);
    }
}
