/*
 * Passes a VideoInfo to UploadFragment.loadVideo when run, so the load can be handed to whatever
 * runs it.
 */
package com.norratia.android.ui.fragments;

final class VideoLoadRunnable implements Runnable {

    private UploadFragment fragment;
    private com.norratia.android.core.VideoInfo video;

    VideoLoadRunnable(UploadFragment f, com.norratia.android.core.VideoInfo i) {
        fragment = f;
        video = i;
    }

    @Override
    public final void run() {
        fragment.loadVideo(video);
    }
}
