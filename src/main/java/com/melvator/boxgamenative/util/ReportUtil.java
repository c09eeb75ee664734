package com.melvator.boxgamenative.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a box game event in the analytics SDK with its description, the game's package and the
 * channel (the box that opened the game hall).
 */
public class ReportUtil {
    public static void reportGameEvent(Context context, String eventId, String desc, String packageName, String channel) {
        LogUtil.LOGD("report " + eventId + " (" + desc + ") " + packageName + " " + channel);
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageName", packageName);
        params.put("channel", channel);
        MobclickAgent.onEvent(context, eventId, params);
    }
}
