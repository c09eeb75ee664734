/*
 * Lifecycle states ReplayPlayerControl tracks, modeled on MediaPlayer's states.
 */
package com.norratia.android.ui.adapter;

enum PlaybackState {
    IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, STOPPED, PAUSED, COMPLETED, ERROR, END
}
