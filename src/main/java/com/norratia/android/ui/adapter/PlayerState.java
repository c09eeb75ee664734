/*
 * States a player wrapper can track, from IDLE through END.
 */
package com.norratia.android.ui.adapter;

enum PlayerState {
  IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, STOPPED, PAUSED, COMPLETED, ERROR, END;
}
