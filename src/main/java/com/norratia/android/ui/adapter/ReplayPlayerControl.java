/*
 * Drives one or two MediaPlayer instances as a single playback control while keeping its own
 * PlaybackState. Callers go setDataSources, then prepare, then report each player's preparation
 * through onPlayerPrepared until the state becomes PREPARED, after which start, pause and seekTo
 * act on both players; reset returns to IDLE and release moves to END. Each state-changing
 * operation checks the current state, and a call in a disallowed state logs an error and moves to
 * ERROR. Position and duration come from the primary player only, and with a secondary present,
 * start and seekTo schedule a SeekRunnable 100 ms later.
 */
package com.norratia.android.ui.adapter;

import android.media.MediaPlayer;
import android.os.Handler;

import com.norratia.android.NorratiaLog;

import java.io.IOException;

/**
 * Control that drives a primary and an optional secondary player in step
 * during replay playback
 * 
 */
public final class ReplayPlayerControl implements PlaybackControl {
    MediaPlayer primaryPlayer;
    MediaPlayer secondaryPlayer = null;
    /**
     * True only while a secondary player exists; every secondary call is guarded by it, and
     * setDataSources can turn it off for good.
     */
    private boolean hasSecondaryPlayer = false;
    PlaybackState state = PlaybackState.IDLE;
    /**
     * Per-player readiness flags, cleared once both (or the primary alone) report ready so the
     * next prepare cycle starts fresh.
     */
    private boolean primaryReady = false;
    private boolean secondaryReady = false;

    public ReplayPlayerControl(MediaPlayer primaryPlayer, MediaPlayer secondaryPlayer) {
        this.primaryPlayer = primaryPlayer;
        this.secondaryPlayer = secondaryPlayer;

        if (this.secondaryPlayer != null) {
            hasSecondaryPlayer = true;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one; the SeekRunnable receives this control and runs about 100 ms later.
     */
    private synchronized void scheduleSecondarySync() {
        if (hasSecondaryPlayer) {
            (new Handler()).postDelayed(new SeekRunnable(this), 100);
        }
    }

    public final synchronized void onPlayerPrepared(MediaPlayer player) {
        if (player == primaryPlayer) {
            primaryReady = true;
        }

        if (player == secondaryPlayer) {
            secondaryReady = true;
        }

        // E.g. with two players and the secondary ready first, the state stays unchanged; when the
        // primary then reports, the state becomes PREPARED.
        if (primaryReady && (secondaryReady || (!hasSecondaryPlayer))) {
            // Without a secondary player, the primary alone being ready is
            // enough.
            state = PlaybackState.PREPARED;
            primaryReady = false;
            secondaryReady = false;
        }
    }

    public final synchronized void setDataSources(String primaryDataSource, String secondaryDataSource) throws IOException {
        NorratiaLog.debug("ReplayPlayerControl", "setDataSource(" + primaryDataSource + ")");
        if (state == PlaybackState.IDLE) {
            // The state becomes INITIALIZED before setDataSource runs, so an IOException from it
            // propagates with the state already INITIALIZED.
            state = PlaybackState.INITIALIZED;
            primaryPlayer.setDataSource(primaryDataSource);
            if (hasSecondaryPlayer) {
                if (secondaryDataSource != null) {
                    secondaryPlayer.setDataSource(secondaryDataSource);
                } else {
                    // A null secondary source releases and drops the secondary for the rest of
                    // this control's life; reset does not bring it back.
                    secondaryPlayer.release();
                    secondaryPlayer = null;
                    hasSecondaryPlayer = false;
                }
            }
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not set data source in state " + state + "!");
            state = PlaybackState.ERROR;
        }
    }

    @Override
    public final synchronized boolean isCompleted() {
        return state == PlaybackState.COMPLETED;
    }

    /**
     * MEDIA_ERROR_UNKNOWN is reported as handled and leaves the state alone; any other code moves
     * to ERROR and returns false.
     */
    public final synchronized boolean onPlayerError(int what) {
        boolean handled = true;
        if (what != MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            handled = false;
            state = PlaybackState.ERROR;
        }

        return handled;
    }

    public final synchronized void release() {
        // After this the players are released and must not be used again.
        state = PlaybackState.END;
        primaryPlayer.release();
        if (hasSecondaryPlayer) {
            secondaryPlayer.release();
        }
    }

    public final synchronized void reset() {
        // IDLE is the only state setDataSources accepts, so this is the way to load new sources.
        state = PlaybackState.IDLE;
        primaryPlayer.reset();
        if (hasSecondaryPlayer) {
            secondaryPlayer.reset();
        }
    }

    @Override
    public final synchronized boolean canPause() {
        return state == PlaybackState.STARTED || state == PlaybackState.PAUSED || state == PlaybackState.COMPLETED;
    }

    @Override
    public final boolean canSeekBackward() {
        return true;
    }

    @Override
    public final boolean canSeekForward() {
        return true;
    }

    public final synchronized void prepare() {
        NorratiaLog.debug("ReplayPlayerControl", "prepareAsync()");
        // prepareAsync returns at once; callers report readiness later through onPlayerPrepared,
        // which moves PREPARING to PREPARED.
        if (state == PlaybackState.INITIALIZED || state == PlaybackState.STOPPED) {
            state = PlaybackState.PREPARING;
            primaryPlayer.prepareAsync();
            if (hasSecondaryPlayer) {
                secondaryPlayer.prepareAsync();
            }
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not call prepareAsync() in state " + state + "!");
            state = PlaybackState.ERROR;
        }
    }

    public final boolean isPrepared() {
        return state == PlaybackState.PREPARED;
    }

    public final synchronized void markCompleted() {
        state = PlaybackState.COMPLETED;
    }

    public final synchronized void onSeekDone() {
        NorratiaLog.debug("ReplayPlayerControl", "onSeekComplete");
    }

    @Override
    public final int getAudioSessionId() {
        // Returns a fixed 0 rather than either player's session id.
        return 0;
    }

    @Override
    public final int getBufferPercentage() {
        // Always reports fully buffered.
        return 100;
    }

    @Override
    public final synchronized int getCurrentPosition() {
        // -1 signals the ERROR state; in any other state the primary player's position is
        // returned.
        int result = -1;
        if (state != PlaybackState.ERROR) {
            result = primaryPlayer.getCurrentPosition();
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not get current position in state " + state + "!");
        }

        return result;
    }

    @Override
    public final synchronized int getDuration() {
        // -1 unless the state is one of those listed, where a duration is known.
        int result = -1;
        if (state == PlaybackState.PREPARED || state == PlaybackState.STARTED || state == PlaybackState.PAUSED || state == PlaybackState.STOPPED || state == PlaybackState.COMPLETED) {
            result = primaryPlayer.getDuration();
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not get duration in state " + state + "!");
        }

        return result;
    }

    @Override
    public final synchronized boolean isPlaying() {
        return state == PlaybackState.STARTED;
    }

    @Override
    public final synchronized void pause() {
        NorratiaLog.debug("ReplayPlayerControl", "pause()");
        // Pausing is also accepted from PAUSED and COMPLETED, the same states canPause allows.
        if (state == PlaybackState.STARTED || state == PlaybackState.PAUSED || state == PlaybackState.COMPLETED) {
            state = PlaybackState.PAUSED;
            primaryPlayer.pause();
            if (hasSecondaryPlayer) {
                secondaryPlayer.pause();
            }
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not pause playback in state " + state + "!");
            state = PlaybackState.ERROR;
        }
    }

    @Override
    public final synchronized void seekTo(int milliseconds) {
        NorratiaLog.debug("ReplayPlayerControl", "seekTo(" + milliseconds + ")");
        if (state == PlaybackState.PREPARED || state == PlaybackState.STARTED || state == PlaybackState.PAUSED || state == PlaybackState.COMPLETED) {
            // Only the primary seeks here; with a secondary, a SeekRunnable is scheduled instead
            // of seeking it directly, and the state does not change.
            primaryPlayer.seekTo(milliseconds);
            if (hasSecondaryPlayer) {
                scheduleSecondarySync();
            }
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not seek in state " + state + "!");
            state = PlaybackState.ERROR;
        }
    }

    @Override
    public final synchronized void start() {
        NorratiaLog.debug("ReplayPlayerControl", "start()");
        if (state == PlaybackState.PREPARED || state == PlaybackState.STARTED || state == PlaybackState.PAUSED || state == PlaybackState.COMPLETED) {
            primaryPlayer.start();
            if (hasSecondaryPlayer) {
                // Starting is accepted from STARTED and COMPLETED too; the state becomes STARTED
                // only after both players have been started.
                secondaryPlayer.start();
                scheduleSecondarySync();
            }
            state = PlaybackState.STARTED;
        } else {
            NorratiaLog.error("ReplayPlayerControl", "Could not start playback in state " + state + "!");
            state = PlaybackState.ERROR;
        }
    }
}
