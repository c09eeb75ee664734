package com.norratia.android.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norratia.android.Norratia;
import com.norratia.android.ui.views.MediaControllerView;
import com.norratia.android.ui.views.PullToRefreshGridView;
import com.norratia.android.util.ResourceHelper;

/**
 * A player screen: the video area (overlayView) with its controls over it, and a panel below
 * (panelView) that holds the comment list. Subclasses put their surface into overlayView.
 */
public abstract class BaseVideoFragment extends Fragment {
    FrameLayout overlayView;
    ViewGroup panelView;
    View loadingView;
    MediaControllerView mediaController;
    PullToRefreshGridView commentGrid;
    // The playback position kept while the player is released (onPause); 0 starts from the top.
    int savedPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getIdentifier("layout", "z_norratia_fragment_video"), container, false);
        overlayView = (FrameLayout) view.findViewById(ResourceHelper.getIdentifier("id", "videoOverlay"));
        panelView = (ViewGroup) view.findViewById(ResourceHelper.getIdentifier("id", "videoPanel"));
        loadingView = view.findViewById(ResourceHelper.getIdentifier("id", "videoLoading"));
        mediaController = (MediaControllerView) view.findViewById(ResourceHelper.getIdentifier("id", "mediaController"));
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaController.show();
            }
        });
        Norratia.notifyViewDidAppear();
        return view;
    }

    /** Called by the controls after the fullscreen toggle changed; the subclass lays its views out for it. */
    protected void onFullscreenChanged(boolean fullscreen) {
    }

    /** Starts playback once the player is prepared, from the position kept by onPause. */
    void startPlayback(android.widget.MediaController.MediaPlayerControl player) {
        if (savedPosition > 0) {
            player.seekTo(savedPosition);
            savedPosition = 0;
        }
        player.start();
        mediaController.updatePausePlay();
        mediaController.show();
    }
}
