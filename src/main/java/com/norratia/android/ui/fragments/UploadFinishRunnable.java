/*
 * Restores UploadFragment after an upload ends. It hides the progress view, re-enables the share
 * button, title, description and target buttons, and tells UploadManager the upload finished. It
 * then labels the share button for sharing again or for a retry. Errors are logged rather than
 * thrown.
 */
package com.norratia.android.ui.fragments;

import android.view.ViewGroup;

import com.norratia.android.UploadManager;
import com.norratia.android.NorratiaLog;
import com.norratia.android.ui.util.DialogUtils;

import com.norratia.android.util.ResourceHelper;

final class UploadFinishRunnable implements Runnable {

    private UploadFragment fragment;
    private boolean success;

    UploadFinishRunnable(UploadFragment f, boolean s) {
        fragment = f;
        success = s;
    }

    @Override
    public final void run() {
        try {
            // Steps run in order, so a failure here, such as getActivity returning null after the
            // fragment is detached, skips every later step and leaves the widgets disabled.
            DialogUtils.hideUploadProgress((ViewGroup) fragment.getActivity().findViewById(ResourceHelper.getIdentifier("id", "mainlayout")));
            fragment.shareButton.setEnabled(true);
            fragment.titleEdit.setEnabled(true);
            fragment.titleEdit.setFocusable(true);
            fragment.titleEdit.setFocusableInTouchMode(true);
            fragment.descriptionEdit.setEnabled(true);
            fragment.descriptionEdit.setFocusable(true);
            fragment.descriptionEdit.setFocusableInTouchMode(true);

            for (int i = 0; i < fragment.targetButtons.length; i++) {
                fragment.targetButtons[i].setEnabled(true);
            }

            UploadManager.finishUpload(fragment);

            // success only picks the label; the widgets are unlocked either way.
            if (success) {
                // reset the text
                fragment.shareButton.setText(ResourceHelper.getIdentifier("string", "norratiaShareButton"));

            } else {
                // reset the button text
                fragment.shareButton.setText(ResourceHelper.getIdentifier("string", "norratiaRetry"));
            }
        } catch (Throwable e) {
            NorratiaLog.error("Something went wrong when finishing uploading!");
        }
    }
}
