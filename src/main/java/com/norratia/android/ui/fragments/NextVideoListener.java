package com.norratia.android.ui.fragments;

import android.view.View;

/** The controls' next button in playlist mode. */
final class NextVideoListener implements View.OnClickListener {
    private final VideoPlayerFragment fragment;

    NextVideoListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.nextVideo();
    }
}
