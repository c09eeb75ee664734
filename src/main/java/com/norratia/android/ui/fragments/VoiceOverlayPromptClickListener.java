package com.norratia.android.ui.fragments;

import android.app.AlertDialog;
import android.view.View;

import common.android.util.resources.ResourceHelper;

/**
 * Asks whether to enable voice overlay. Only the positive button acts; "Not now" just dismisses
 * with no change.
 */
final class VoiceOverlayPromptClickListener implements View.OnClickListener {
    final UploadFragment fragment;

    VoiceOverlayPromptClickListener(UploadFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // The positive handler holds this listener so it can reach the fragment's activity for its
        // follow-up dialog.
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity())
            .setTitle(ResourceHelper.getResourceId("string", "norratiaEnableVoiceOverlayQuestion"))
            .setMessage(ResourceHelper.getResourceId("string", "norratiaYouCanEnableVoiceOverlay"))
            .setNegativeButton(ResourceHelper.getResourceId("string", "norratiaNotNow"), null)
            .setPositiveButton(ResourceHelper.getResourceId("string", "norratiaEnable"), new VoiceOverlayEnabledClickListener(this))
            .create();

        dialog.show();
    }
}
