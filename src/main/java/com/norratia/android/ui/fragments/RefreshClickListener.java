/*
 * On click, calls previousVideo on the VideoPlayerFragment; the listener keeps no state apart from
 * that fragment.
 */
package com.norratia.android.ui.fragments;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private VideoPlayerFragment fragment;

    RefreshClickListener(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        fragment.previousVideo();
    }
}
