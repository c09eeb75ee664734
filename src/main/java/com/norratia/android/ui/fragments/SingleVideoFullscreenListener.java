package com.norratia.android.ui.fragments;

import android.content.pm.ActivityInfo;
import android.view.View;

/** The fullscreen toggle of a single video: fullscreen also turns the screen to landscape. */
final class SingleVideoFullscreenListener implements View.OnClickListener {
    private final VideoPlayerFragment fragment;

    SingleVideoFullscreenListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        boolean fullscreen = fragment.mediaController.isFullscreen();
        fragment.getActivity().setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : com.norratia.android.Norratia.getActivityOrientation());
        fragment.onFullscreenChanged(fullscreen);
    }
}
