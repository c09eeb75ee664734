package com.norratia.android;

import android.content.Context;

/** What the host app gives the SDK: its keys and name, and where the SDK server answers. */
public final class NorratiaConfig {
    private static final String API_BASE = "http://video-api.example/sdk/v1/";
    private static String devKey;
    private static String devSecret;
    private static String appName;
    private static int[] shareTargetIds = new int[0];
    private static boolean voiceOverlayAvailable;

    private NorratiaConfig() {
    }

    public static void setContext(Context context) {
        ContextHolder.setContext(context);
    }

    static void setKeys(String key, String secret, String name) {
        devKey = key;
        devSecret = secret;
        appName = name;
    }

    public static String getApiBase() {
        return API_BASE;
    }

    public static String getDevKey() {
        return devKey;
    }

    public static String getDevSecret() {
        return devSecret;
    }

    public static String getAppName() {
        return appName;
    }

    public static int[] getShareTargetIds() {
        return shareTargetIds;
    }

    public static void setShareTargetIds(int[] ids) {
        shareTargetIds = ids;
    }

    /** Voice overlay needs a microphone recording next to the video; the host app says if it makes one. */
    public static boolean isVoiceOverlayAvailable() {
        return voiceOverlayAvailable;
    }

    public static void setVoiceOverlayAvailable(boolean available) {
        voiceOverlayAvailable = available;
    }

    public static boolean isVoiceOverlayEnabled() {
        return voiceOverlayAvailable && SdkConfig.isVoiceOverlayEnabled();
    }
}
