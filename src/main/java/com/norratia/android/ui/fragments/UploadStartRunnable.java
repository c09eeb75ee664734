/*
 * Hides the upload progress view in the activity's mainlayout. If the lookup or the hide fails,
 * for example when the fragment has no activity, the error is logged instead of thrown.
 */
package com.norratia.android.ui.fragments;

import android.view.ViewGroup;

import com.norratia.android.NorratiaLog;
import com.norratia.android.ui.util.DialogUtils;

import com.norratia.android.util.ResourceHelper;

final class UploadStartRunnable implements Runnable {

    private UploadFragment fragment;

    UploadStartRunnable(UploadFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        try {
            DialogUtils.hideUploadProgress((ViewGroup) fragment.getActivity().findViewById(ResourceHelper.getIdentifier("id", "mainlayout")));
        } catch (Throwable e) {
            NorratiaLog.error("Something went wrong when starting uploading!");
        }
    }
}
