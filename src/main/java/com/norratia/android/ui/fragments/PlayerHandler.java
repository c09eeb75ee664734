package com.norratia.android.ui.fragments;

import android.os.Handler;
import android.os.Message;

/**
 * VideoPlayerFragment's player and surface events on the main thread: 1 prepared, 2 surface
 * created, 3 surface destroyed, 4 player released.
 */
final class PlayerHandler extends Handler {
    private final VideoPlayerFragment fragment;
    private boolean prepared;
    private boolean surfaceReady;

    PlayerHandler(VideoPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                prepared = true;
                break;
            case 2:
                surfaceReady = true;
                break;
            case 3:
                surfaceReady = false;
                return;
            case 4:
                prepared = false;
                return;
            default:
                return;
        }
        // Playback starts once both the player and the surface are ready, whichever comes last.
        if (prepared && surfaceReady && fragment.playerController != null) {
            fragment.attachSurface();
            fragment.stopped = false;
            fragment.startPlayback(fragment.playerController);
        }
    }
}
