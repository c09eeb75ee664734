/*
 * Opens the profile video list of a video's user from VideoPlayerFragment, and pauses playback
 * first when the player controller reports that it can pause.
 */
package com.norratia.android.ui.fragments;

import android.view.View;

import com.norratia.android.server.model.sdk.VideoModel;
import com.norratia.android.ui.util.DialogUtils;

final class ProfileClickListener implements View.OnClickListener {

    private VideoPlayerFragment fragment;
    private VideoModel video;

    ProfileClickListener(VideoPlayerFragment f, VideoModel v) {
        fragment = f;
        video = v;
    }

    @Override
    public final void onClick(View v) {
        // canPause guards the call, so a player that cannot pause is left alone.
        if (fragment.playerController.canPause()) {
            fragment.playerController.pause();
        }
        ProfileVideosFragment profile = new ProfileVideosFragment(video.user);
        DialogUtils.showFragment(fragment.getActivity(), profile);
    }
}
