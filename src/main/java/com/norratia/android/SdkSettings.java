package com.norratia.android;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps SdkConfig's user settings across runs. */
public final class SdkSettings {
    private static final String PREFS = "norratia_settings";
    private static final String VOICE_OVERLAY = "voice_overlay_enabled";

    private SdkSettings() {
    }

    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void load() {
        SdkConfig.setVoiceOverlayEnabled(prefs().getBoolean(VOICE_OVERLAY, false));
    }

    public static void save() {
        prefs().edit().putBoolean(VOICE_OVERLAY, SdkConfig.isVoiceOverlayEnabled()).apply();
    }
}
