package com.norratia.android.ui.fragments;

import android.view.View;

/** Runs after the controls toggled fullscreen: the player lays its views out for the new state. */
final class FullscreenToggleListener implements View.OnClickListener {
    private final BaseVideoFragment fragment;

    FullscreenToggleListener(BaseVideoFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.onFullscreenChanged(fragment.mediaController.isFullscreen());
    }
}
