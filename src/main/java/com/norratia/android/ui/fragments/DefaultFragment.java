package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** NorratiaActivity's first screen: the game's video feed. */
public final class DefaultFragment extends Fragment {
    private static final int FEED_CONTAINER = 0x3022;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setId(FEED_CONTAINER);
        // On recreation the feed fragment comes back by itself.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(FEED_CONTAINER, new VideoFeedFragment()).commit();
        }
        return view;
    }
}
