package com.norratia.android;

import com.norratia.android.util.ResourceHelper;

/** Settings of the SDK that the user changes in its screens; SdkSettings keeps them. */
public final class SdkConfig {
    private static long appId;
    private static boolean voiceOverlayEnabled;
    private static String defaultDescription;

    private SdkConfig() {
    }

    public static long getAppId() {
        return appId;
    }

    public static void setAppId(long id) {
        appId = id;
    }

    public static boolean isVoiceOverlayEnabled() {
        return voiceOverlayEnabled;
    }

    public static void setVoiceOverlayEnabled(boolean enabled) {
        voiceOverlayEnabled = enabled;
    }

    /** The description every upload gets when the user writes none; null lets each target use its own. */
    public static String getDefaultDescription() {
        return defaultDescription;
    }

    public static void setDefaultDescription(String description) {
        defaultDescription = description;
    }

    /** The host app's name, put in brackets before the titles of video sites. */
    public static String getTitlePrefix() {
        return NorratiaConfig.getAppName();
    }

    public static String getDefaultTitle() {
        return String.format(ResourceHelper.getString("norratiaShareTitle"), NorratiaConfig.getAppName());
    }

    public static String getEmailTitle() {
        return getDefaultTitle();
    }

    public static String getTwitterTitle() {
        return getDefaultTitle();
    }

    public static String getKakaoTitle() {
        return getDefaultTitle();
    }

    private static String recordedIn() {
        return String.format(ResourceHelper.getString("norratiaShareDescription"), NorratiaConfig.getAppName());
    }

    public static String getEmailDescription() {
        return recordedIn();
    }

    public static String getFacebookDescription() {
        return recordedIn();
    }

    public static String getTwitterDescription() {
        return recordedIn();
    }

    public static String getYouTubeDescription() {
        return recordedIn();
    }

    public static String getNicoNicoDescription() {
        return recordedIn();
    }
}
