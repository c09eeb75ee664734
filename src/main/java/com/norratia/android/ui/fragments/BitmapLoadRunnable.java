/*
 * Builds a thumbnail from the upload video's file path and hands the result to the UI thread. On
 * success the image is displayed; when no thumbnail can be made, an invalid-video dialog is shown
 * and the host activity is finished.
 */
package com.norratia.android.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.norratia.android.core.VideoInfo;
import com.norratia.android.ui.dialogs.InvalidVideoDialogFragment;

final class BitmapLoadRunnable implements Runnable {

    final UploadFragment fragment;
    private VideoInfo video;

    BitmapLoadRunnable(UploadFragment f, VideoInfo i) {
        fragment = f;
        video = i;
    }

    @Override
    public final void run() {
        // MINI_KIND asks ThumbnailUtils for the smaller thumbnail size; it returns null when the
        // file is corrupt or its format is not supported.
        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(video.getVideoPath(),
                MediaStore.Video.Thumbnails.MINI_KIND);
        if (thumbnail == null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    InvalidVideoDialogFragment dialog = new InvalidVideoDialogFragment();
                    dialog.show(fragment.getActivity().getFragmentManager(), "InvalidVideoDialogFragment");
                    fragment.getActivity().finish();
                }
            });
        } else {
            fragment.getActivity().runOnUiThread(new BitmapDisplayRunnable(this, thumbnail));
        }
    }
}
