// Stand-in for the Umeng analytics SDK (no registry serves it): events are kept in memory, nothing is sent.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /**
     * Every event reported, in order: the name, then the parameters when there are any.
     */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String event) {
        events.add(event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        events.add(event + new HashMap<String, String>(params));
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
