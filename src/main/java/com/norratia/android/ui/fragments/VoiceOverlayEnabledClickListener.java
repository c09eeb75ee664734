/*
 * Positive-button handler of the voice overlay prompt. It turns voice overlay on in SdkConfig,
 * saves the settings, then shows a dialog confirming the change.
 */
package com.norratia.android.ui.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norratia.android.SdkConfig;
import com.norratia.android.SdkSettings;

import com.norratia.android.util.ResourceHelper;

final class VoiceOverlayEnabledClickListener implements DialogInterface.OnClickListener {
    private VoiceOverlayPromptClickListener prompt;

    VoiceOverlayEnabledClickListener(VoiceOverlayPromptClickListener v) {
        prompt = v;
    }

    @Override
    public final void onClick(DialogInterface d, int id) {
        // user enabled voice overlay
        SdkConfig.setVoiceOverlayEnabled(true);
        SdkSettings.save();

        // The confirmation dialog is built on the activity of the fragment held by the prompt
        // listener, and its OK button has no listener, so it only dismisses the dialog.
        AlertDialog successDialog = new AlertDialog.Builder(prompt.fragment.getActivity())
            .setTitle(ResourceHelper.getIdentifier("string", "norratiaVoiceOverlayEnabledExclamation"))
            .setMessage(ResourceHelper.getIdentifier("string", "norratiaVoiceOverlayEnabledFuture"))
            .setPositiveButton(ResourceHelper.getIdentifier("string", "norratiaOk"), null)
            .create();
        successDialog.show();                    
    }
}
