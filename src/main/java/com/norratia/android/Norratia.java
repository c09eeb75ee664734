package com.norratia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

/** The SDK's entry: the host app's keys, the orientation of its screens, and sign-in news. */
public final class Norratia {
    private static final AuthCenter authCenter = new AuthCenter();
    private static int activityOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private static boolean viewVisible;

    private Norratia() {
    }

    public static void initKeyAndSecret(String key, String secret, String appName) {
        NorratiaConfig.setKeys(key, secret, appName);
    }

    public static AuthCenter getAuthCenter() {
        return authCenter;
    }

    public static int getActivityOrientation() {
        return activityOrientation;
    }

    public static void setActivityOrientation(int orientation) {
        activityOrientation = orientation;
    }

    public static SharedPreferences getSharedPreferences() {
        return ContextHolder.getContext().getSharedPreferences("norratia", Context.MODE_PRIVATE);
    }

    public static void notifyViewDidAppear() {
        viewVisible = true;
    }

    public static void notifyViewDidDisappear() {
        viewVisible = false;
    }

    public static boolean isViewVisible() {
        return viewVisible;
    }
}
