/*
 * Re-syncs the secondary player to the primary player's current position, only while the
 * controller's state is STARTED.
 */
package com.norratia.android.ui.adapter;

final class SeekRunnable implements Runnable {
  private ReplayPlayerControl controller;
  
  SeekRunnable(ReplayPlayerControl controller) {
    this.controller = controller;
  }
  
  @Override
  public final void run() {
    if (controller.state == PlaybackState.STARTED) {
      controller.secondaryPlayer.seekTo(controller.primaryPlayer.getCurrentPosition());
    }
  }
}
