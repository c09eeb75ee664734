package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.NorratiaConfig;
import com.norratia.android.SdkConfig;
import com.norratia.android.SdkSettings;

/** The voice overlay button in the settings: turns the setting over and keeps it. */
final class VoiceOverlayClickListener implements View.OnClickListener {
    private final ProfileSettingsFragment owner;

    VoiceOverlayClickListener(ProfileSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SdkConfig.setVoiceOverlayEnabled(!NorratiaConfig.isVoiceOverlayEnabled());
        SdkSettings.save();
        owner.reload();
    }
}
