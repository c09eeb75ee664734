package com.norratia.android.ui.fragments;

import android.content.DialogInterface;

import com.norratia.android.SdkConfig;
import com.norratia.android.SdkSettings;

/**
 * Positive-button handler: turns voice overlay on, then saves settings so the change persists.
 */
final class VoiceOverlayAcceptClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface d, int id) {
        //register that the voice overlay option was switched to true
        SdkConfig.setVoiceOverlayEnabled(true);
        SdkSettings.save();
    }
}
