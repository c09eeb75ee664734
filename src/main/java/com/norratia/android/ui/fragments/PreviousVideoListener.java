package com.norratia.android.ui.fragments;

import android.view.View;

/** The controls' previous button in playlist mode. */
final class PreviousVideoListener implements View.OnClickListener {
    private final VideoPlayerFragment fragment;

    PreviousVideoListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.previousVideo();
    }
}
