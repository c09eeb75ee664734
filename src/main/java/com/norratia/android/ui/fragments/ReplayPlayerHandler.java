package com.norratia.android.ui.fragments;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

/**
 * ReplayPlayerFragment's player and surface events on the main thread: 1 prepared, 2 texture
 * available, 3 texture destroyed, 4 players released. The replay starts once both are ready.
 */
final class ReplayPlayerHandler extends Handler {
    private final ReplayPlayerFragment fragment;
    private boolean prepared;
    private Surface surface;

    ReplayPlayerHandler(ReplayPlayerFragment f) {
        fragment = f;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                prepared = true;
                break;
            case 2:
                surface = new Surface(fragment.textureView.getSurfaceTexture());
                break;
            case 3:
                surface = null;
                return;
            case 4:
                prepared = false;
                return;
            default:
                return;
        }
        if (prepared && surface != null && fragment.playerControl != null) {
            fragment.primaryPlayer.setSurface(surface);
            fragment.startPlayback(fragment.playerControl);
        }
    }
}
