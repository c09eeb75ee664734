/*
 * Asks whether to enable voice overlay when the view is clicked. The negative button only closes
 * the dialog, and the positive button hands off to VoiceOverlayEnabledClickListener.
 */
package com.norratia.android.ui.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.norratia.android.util.ResourceHelper;

final class VoiceOverlayPromptClickListener implements View.OnClickListener {
    /**
     * Package-visible so that VoiceOverlayEnabledClickListener can reach the fragment's activity
     * for its follow-up dialog.
     */
    final UploadFragment fragment;

    VoiceOverlayPromptClickListener(UploadFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
            .setTitle(ResourceHelper.getIdentifier("string", "norratiaEnableVoiceOverlayQuestion"))
            .setMessage(ResourceHelper.getIdentifier("string", "norratiaYouCanEnableVoiceOverlay"))
            .setNegativeButton(ResourceHelper.getIdentifier("string", "norratiaNotNow"), null)
            .setPositiveButton(ResourceHelper.getIdentifier("string", "norratiaEnable"), new VoiceOverlayEnabledClickListener(this))
            .create();

        dialog.show();
    }
}
