package com.norratia.android.ui.adapter;

import android.widget.MediaController;

/** A media controller's player, which also tells whether playback ran to the end. */
public interface PlaybackControl extends MediaController.MediaPlayerControl {
    boolean isCompleted();
}
