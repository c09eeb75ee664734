package com.norratia.android;

/** Settings of the SDK that the user changes in its screens; SdkSettings keeps them. */
public final class SdkConfig {
    private static long appId;
    private static boolean voiceOverlayEnabled;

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
}
