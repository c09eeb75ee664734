/*
 * Wraps a MediaPlayer with its own record of the player's state, so each call is checked against
 * that state first. An allowed call updates the state and is passed to the player. A call in any
 * other state logs an error and moves the wrapper to ERROR, and the getters return -1 in refused
 * states instead of asking the player. The expected order is setDataSource, prepare, then
 * onPrepared once preparation finishes, then start, pause or seekTo; onCompletion, reset and
 * release are reported in the same way. All state methods are synchronized on the wrapper; the
 * buffer percentage is not.
 */
package com.norratia.android.ui.adapter;

import android.media.MediaPlayer;

import com.norratia.android.NorratiaLog;

import java.io.IOException;

public final class StreamingPlayerControl implements PlaybackControl {
  private MediaPlayer player;
  private PlayerState state;
  private int bufferPercentage;
  
  public StreamingPlayerControl(MediaPlayer player) {
    this.state = PlayerState.IDLE;
    this.bufferPercentage = 0;
    
    this.player = player;
  }
  
  @Override
  public final synchronized boolean canPause() {
    PlayerState playerState = this.state;
    
    return (playerState == PlayerState.STARTED || state == PlayerState.PAUSED || playerState == PlayerState.COMPLETED);
  }
  
  @Override
  public final boolean canSeekBackward() {
    return true;
  }
  
  @Override
  public final boolean canSeekForward() {
    return true;
  }
  
  @Override
  public final int getAudioSessionId() {
    return 0;
  }
  
  @Override
  public final int getBufferPercentage() {
    return bufferPercentage;
  }
  
  @Override
  public final synchronized int getCurrentPosition() {
    int position;
    
    // Only ERROR is refused here; every other state, IDLE included, asks the player directly.
    if (state == PlayerState.ERROR) {
      NorratiaLog.error("StreamingPlayerControl", "Could not get current position in state " + state + "!");
      position = -1;
    } else {
      position = player.getCurrentPosition();
    }
    
    return position;
  }
  
  @Override
  public final synchronized int getDuration() {
    int duration;
    PlayerState playerState = this.state;
    
    // Duration is read only in PREPARED, STARTED, PAUSED, STOPPED or COMPLETED; in IDLE,
    // INITIALIZED, PREPARING, ERROR or END the result is -1.
    if (playerState != PlayerState.PREPARED && playerState != PlayerState.STARTED && state != PlayerState.PAUSED && playerState != PlayerState.STOPPED && state != PlayerState.COMPLETED) {
      NorratiaLog.error("StreamingPlayerControl", "Could not get duration in state " + state + "!");
      duration = -1;
    } else {
      duration = player.getDuration();
    }
    
    return duration;
  }
  
  @Override
  public final synchronized boolean isPlaying() {
    return state == PlayerState.STARTED;
  }
  
  // Any status other than 1 puts the player into the error state.
  public final synchronized boolean checkStatus(int error) {
    boolean noError;
    
    if (error != 1) {
      state = PlayerState.ERROR;
      noError = false;
    } else {
      noError = true;
    }
    
    return noError;
  }
  
  @Override
  public final synchronized boolean isCompleted() {
    return state == PlayerState.COMPLETED;
  }
  
  @Override
  public final synchronized void pause() {
    NorratiaLog.debug("StreamingPlayerControl", "pause()");
    
    // A pause from PAUSED or COMPLETED is accepted and still passed on to the player.
    if (state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
      state = PlayerState.PAUSED;
      player.pause();
    } else {
      NorratiaLog.error("StreamingPlayerControl", "Could not pause playback in state " + state + "!");
      state = PlayerState.ERROR;
    }
  }
  
  @Override
  public final synchronized void seekTo(int p) {
    PlayerState playerState = this.state;
    
    // An allowed seek leaves the recorded state unchanged.
    if (playerState == PlayerState.PREPARED || playerState == PlayerState.STARTED || state == PlayerState.PAUSED || playerState == PlayerState.COMPLETED) {
      player.seekTo(p);
    } else {
      NorratiaLog.error("StreamingPlayerControl", "Could not seek in state " + state + "!");
      state = PlayerState.ERROR;
    }
  }
  
  @Override
  public final synchronized void start() {
    NorratiaLog.debug("StreamingPlayerControl", "start()");
    
    // Start is accepted after completion and after a pause, and every accepted case ends in
    // STARTED.
    if (state == PlayerState.PREPARED || state == PlayerState.STARTED || state == PlayerState.PAUSED || state == PlayerState.COMPLETED) {
      state = PlayerState.STARTED;
      player.start();
    } else {
      NorratiaLog.error("StreamingPlayerControl", "Could not start playback in state " + state + "!");
      state = PlayerState.ERROR;
    }
  }
  
  /**
   * Works only from PAUSED, where it starts and pauses the player at once. In any other state it
   * does nothing, and the recorded state never changes.
   */
  public final synchronized void warmUp() {
    if (state == PlayerState.PAUSED) {
      player.start();
      player.pause();
    }
  }
  
  public final synchronized void release() {
    // END is not accepted by setDataSource, prepare, start, pause or seekTo, so any of these
    // called after release fails into ERROR.
    state = PlayerState.END;
    player.release();
  }
  
  public final synchronized void onCompletion() {
    state = PlayerState.COMPLETED;
  }
  
  public final synchronized void onPrepared() {
    state = PlayerState.PREPARED;
  }
  
  public final synchronized void prepare() {
    NorratiaLog.debug("StreamingPlayerControl", "prepareAsync()");
    PlayerState playerState = this.state;
    
    // Preparation runs asynchronously, so the state stays PREPARING until onPrepared is called.
    if (playerState == PlayerState.INITIALIZED || playerState == PlayerState.STOPPED) {
      state = PlayerState.PREPARING;
      player.prepareAsync();
    } else {
      NorratiaLog.error("StreamingPlayerControl", "Could not call prepareAsync() in state " + state + "!");
      state = PlayerState.ERROR;
    }
  }
  
  public final synchronized void reset() {
    // Reset is accepted from any state, ERROR included, and apart from the constructor it is the
    // only way back to IDLE, which setDataSource needs.
    state = PlayerState.IDLE;
    player.reset();
  }
  
  /**
   * Holds whatever percentage the caller last reported, and getBufferPercentage returns it
   * unchanged.
   */
  public final void setBufferPercentage(int bufferPercentage) {
    this.bufferPercentage = bufferPercentage;
  }
  
  public final synchronized void setDataSource(String videoURL) throws IOException {
    NorratiaLog.debug("StreamingPlayerControl", "setDataSource(" + videoURL + ")");
    
    // The state becomes INITIALIZED before the player is called, so if setDataSource throws
    // IOException the wrapper is left INITIALIZED.
    if (state == PlayerState.IDLE) {
      state = PlayerState.INITIALIZED;
      player.setDataSource(videoURL);
    } else {
      NorratiaLog.error("StreamingPlayerControl", "Could not set data source in state " + state + "!");
      state = PlayerState.ERROR;
    }
  }
}
