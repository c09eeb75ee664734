// Stand-in for the Hiido statistics SDK (no registry serves it): events are kept in memory, nothing is sent.
package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;

import com.yy.hiidostatis.defs.obj.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME, DO_NOT_REPORT_ON_FUTURE_RESUME
    }

    public static class Options {
    }

    private static final HiidoSDK INSTANCE = new HiidoSDK();

    private Options options = new Options();

    /**
     * Every times-event reported, in order, as "event|label|properties".
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static HiidoSDK instance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void appStartLaunchWithAppKey(Context context, String appKey, String from, String channel, OnStatisListener listener) {
    }

    public void onResume(long uid, Activity activity) {
    }

    public void onPause(Activity activity, PageActionReportOption option) {
    }

    public void reportLogin(long uid) {
    }

    public void reportReg(String uid, String name, String extra, Map<String, String> params) {
    }

    public void reportTimesEvent(long uid, String event, String label) {
        events.add(event + "|" + label + "|");
    }

    public void reportTimesEvent(long uid, String event, String label, Property property) {
        events.add(event + "|" + label + "|" + property);
    }
}
