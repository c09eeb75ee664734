/*
 * Wraps an Android MediaPlayer that is bound to a SurfaceView and a SeekBar, tracks its own state
 * in the STATE_ constants and reports each change to a VideoPlayerListener. A typical run is
 * playUri, which resets the player, sets the data source and prepares asynchronously. onPrepared
 * then seeks to the remembered position and either starts or pauses according to autoPlay. While
 * the timer runs, a Timer task copies the position into the seek bar every 10 ms, and buffering
 * fills the secondary progress. Surface callbacks pause playback when the surface goes away and
 * resume it when the surface returns.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
        SurfaceHolder.Callback {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_ERROR = 6;
    private static final int STATE_PLAYBACK_COMPLETED = 7;

    /**
     * The tracked state, starting at STATE_IDLE; methods check it before calling MediaPlayer so
     * that calls not allowed in the current state are skipped.
     */
    private int state = 0;
    private Timer timer = new Timer();
    private TimerTask progressTask;
    private Context context;
    /**
     * surfaceReady records whether the holder's surface exists. resumeAfterSurface records that
     * playback was running when the surface was destroyed, so that surfaceCreated can restart it.
     */
    private boolean surfaceReady = false;
    private boolean resumeAfterSurface = false;

    private SurfaceHolder surfaceHolder;
    MediaPlayer player;
    SeekBar seekBar;
    private Uri uri;
    private String path;
    /**
     * autoPlay and seekPosition are set by playUri and used once, in onPrepared.
     */
    private boolean autoPlay = false;
    private int seekPosition = 0;
    private SurfaceView surfaceView;
    private VideoPlayerListener listener;
    private void notifyState(int state, int what, int extra) {
        if (listener != null) {
            listener.onStateChanged(state, what, extra);
        }
    }

    public VideoPlayer(Context context, SurfaceView surfaceView, SeekBar seekBar, Uri uri) {
        this.context = context;
        this.uri = uri;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        player = new MediaPlayer();
        initPlayer();
    }

    public VideoPlayer(Context context, SurfaceView surfaceView, SeekBar seekBar, String path) {
        this.context = context;
        this.path = path;
        this.seekBar = seekBar;
        this.surfaceView = surfaceView;
        player = new MediaPlayer();
        initPlayer();
    }

    private void initPlayer() {
        try {

            surfaceHolder = surfaceView.getHolder();
            // The push-buffers type is needed for video output on old Android versions and is
            // ignored on newer ones.
            surfaceHolder.setType( SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceHolder.addCallback( this );
            player.setScreenOnWhilePlaying(true);
            player.setOnBufferingUpdateListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            player.setOnSeekCompleteListener(this);

            player.setOnPreparedListener(this);
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A local path takes precedence over the uri
            if (!TextUtils.isEmpty(path) || uri != null) {
                if (TextUtils.isEmpty(path)) {
                    player.setDataSource(context, uri);
                } else {
                    player.setDataSource(new FileInputStream(path).getFD());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so timer is set to null and startTimer always
     * creates a new one.
     */
    private void cancelTimers() {
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new ProgressTimerTask(this);
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first run is immediate and later runs come every 10 ms, all on the timer's own
        // thread.
        timer.schedule(progressTask, 0, 10);
    }


    public MediaPlayer getPlayer() {
        return player;
    }

    public void setDataSource(Uri uri) {
        this.uri = uri;
        try {

            // MediaPlayer must be idle before this call; playUri ensures that by calling reset
            // first.
            player.setDataSource(context, uri);
            cancelTimers();
            startTimer();
            // If the surface is not ready yet, surfaceCreated attaches the display later.
            if (surfaceReady) {
                player.setDisplay(surfaceHolder);
            }
            // Preparation finishes in onPrepared; an exception thrown before this point also skips
            // the STATE_PREPARING notification.
            player.prepareAsync();
            state = STATE_PREPARING;
            notifyState(state, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays from the start or, when fromStart is false and the player is playing or paused, from
     * the current position: if it is paused at 42000 ms, the new source resumes at 42000 ms once
     * prepared.
     */
    public void playUri(Uri uri, boolean autoPlay, boolean fromStart) {
        if (fromStart) {
            seekPosition = 0;
        } else {
            if (state == STATE_PAUSED || state == STATE_PLAYING) {
                seekPosition = player.getCurrentPosition();
            } else {
                seekPosition = 0;
            }
        }
        this.autoPlay = autoPlay;
        // reset comes after the position has been read, because it stops the player and returns it
        // to idle.
        reset();
        setDataSource(uri);
    }

    public void setListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * While true, ProgressTimerTask leaves the seek bar alone.
     */
    boolean seeking;
    public void setSeeking(boolean isSeeking) {
        seeking = isSeeking;
    }

    public int getState() {
        return state;
    }

    public void reset() {
        cancelTimers();
        // stop is only valid after preparation, so earlier states go straight to reset.
        if (state == STATE_PREPARED || state == STATE_PLAYING || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETED) {
            player.stop();
        }
        player.reset();
        uri = null;
        state = STATE_IDLE;
        notifyState(state, 0, 0);
    }

    public void start() {
        // Only a prepared or paused player is started; calls in any other state are ignored.
        if (player != null && (state == STATE_PAUSED || state == STATE_PREPARED)) {
            cancelTimers();
            startTimer();
            player.start();
            state = STATE_PLAYING;
            notifyState(state, 0, 0);
        }

    }



    public void pause() {
        // Pausing is also allowed from the prepared and completed states, which is how onPrepared
        // and onCompletion leave the player in STATE_PAUSED; pausing also stops the progress
        // timer.
        if (player != null && (state == STATE_PLAYING ||
                state == STATE_PREPARED || state == STATE_PLAYBACK_COMPLETED)) {
            cancelTimers();
            player.pause();
            state = STATE_PAUSED;
            notifyState(state, 0, 0);
        }
    }

    /**
     * After release, player is null; start and pause then do nothing, but methods that use player
     * without a check must not be called.
     */
    public void release() {
        if (player != null) {
            cancelTimers();

            player.release();
            player = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The buffering percent scales the seek bar maximum: a maximum of 200000 at 25 percent
        // gives a secondary progress of 50000.
        int newProgress = seekBar.getMax() * percent / 100;
        seekBar.setSecondaryProgress(newProgress);//网络缓冲
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion is reported first; pause then moves the state to STATE_PAUSED, and the rewind
        // to 0 makes a later start replay from the beginning.
        state = STATE_PLAYBACK_COMPLETED;
        notifyState(state, 0, 0);
        pause();
        player.seekTo(0);
        seekBar.setProgress(0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        state = STATE_ERROR;
        notifyState(state, what, extra);
        // Returning true keeps MediaPlayer from also calling onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning false leaves info events unhandled.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (listener != null) {
            // The listener receives the video size before the STATE_PREPARED notification.
            listener.onVideoSizeChanged(videoWidth, videoHeight);
        }

        cancelTimers();
        startTimer();
        // The seek bar range is the duration in milliseconds, matching the positions that the
        // timer writes.
        seekBar.setMax(player.getDuration());
        state = STATE_PREPARED;
        notifyState(state, 0, 0);
        // A position saved by playUri is applied once and then cleared.
        if (seekPosition != 0) {
            player.seekTo(seekPosition);
            seekPosition = 0;
        }
        if (autoPlay) {
            autoPlay = false;
            // Without a surface, autoPlay is still used up, but nothing starts and the state stays
            // STATE_PREPARED until start is called.
            if (surfaceReady) {
                start();
            }
        } else {
            // Moves the state to STATE_PAUSED and stops the progress timer.
            pause();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        player.setDisplay(surfaceHolder);
        // Playback resumes only if surfaceDestroyed paused it; a pause made any other way stays
        // paused.
        if (state == STATE_PAUSED && resumeAfterSurface) {
            start();
        }
        resumeAfterSurface = false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        player.setDisplay(null);
        // Only the playing state sets the resume flag, so a paused player stays paused when the
        // surface returns.
        if (state == STATE_PLAYING) {
            resumeAfterSurface = true;
            pause();
        }
    }
}
