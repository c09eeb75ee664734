/*
 * Wraps a MediaPlayer that plays a Uri or a file path onto a SurfaceView and keeps a SeekBar in
 * step with it. The constructor sets listeners and the data source but does not prepare.
 * Preparation starts when the surface is created; onPrepared then sets the seek bar range, starts
 * playback and starts a timer that copies the current position into the bar. pause, play,
 * changeResource and release move between states and notify an optional PlayerState listener.
 * While setChange(true) holds, the timer leaves the bar alone, for example during a drag.
 */
package com.duowan.groundhog.mctools.activity.web;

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

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {
    /**
     * True once setDataSource has succeeded. surfaceCreated and onPrepared only prepare or start
     * playback when it is set.
     */
    private boolean         mDataSourceReady = false;
    private Context         mContext;
    public static final int PLAYING          = 1;
    public static final int PAUSE            = 2;
    public static final int STOP             = 3;
    public static final int ERROR            = 4;
    /**
     * Holds 0 before the first prepare completes and again after release; otherwise it holds
     * PLAYING, PAUSE or ERROR.
     */
    private int             mState           = 0;
    MediaPlayer             mMediaPlayer;
    SeekBar                 mSeekBar;
    private SurfaceView     mSurfaceView;
    private SurfaceHolder   mSurfaceHolder;
    /**
     * stopTimer cancels and nulls this, and startTimer builds a new one, because a cancelled Timer
     * cannot schedule again.
     */
    private Timer           mTimer           = new Timer();
    private TimerTask       mTimerTask;
    private Uri             mUri;
    private String          mPath;
    private PlayerState     mStateListener;
    /**
     * Read on the timer thread; while it is true the timer does not write to the seek bar.
     */
    boolean                 isChanging       = false;

    public Player(Context context, SurfaceView surfaceView, SeekBar seekBar, Uri uri) {
        mContext = context;
        mUri = uri;
        mSeekBar = seekBar;
        mSurfaceView = surfaceView;
        mMediaPlayer = new MediaPlayer();
        initPlayer();
    }

    public Player(Context context, SurfaceView surfaceView, SeekBar seekBar, String path) {
        mContext = context;
        mPath = path;
        mSeekBar = seekBar;
        mSurfaceView = surfaceView;
        mMediaPlayer = new MediaPlayer();
        initPlayer();
    }

    /**
     * Called once from either constructor. The surface callback is added before any source is set,
     * so surfaceCreated can later start prepareAsync. A failure is only printed and leaves
     * mDataSourceReady false, so the player then never prepares.
     */
    private void initPlayer() {
        try {
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            mSurfaceHolder.addCallback(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);

            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnSeekCompleteListener(this);
            mMediaPlayer.setOnPreparedListener(this);

            mMediaPlayer.reset();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // With neither a path nor a Uri there is nothing to play; the player stays unprepared
            // until changeResource supplies a Uri.
            if (TextUtils.isEmpty(mPath) && mUri == null) {
                return;
            }
            if (TextUtils.isEmpty(mPath)) {
                mMediaPlayer.setDataSource(mContext, mUri);
            } else {
                // A non-empty path takes priority over the Uri. The file is opened and its
                // descriptor is handed to the player.
                FileInputStream fis = new FileInputStream(mPath);
                mMediaPlayer.setDataSource(fis.getFD());
            }

            mDataSourceReady = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void notifyStateChange(int state, int what, int extra) {
        if (mStateListener != null) {
            mStateListener.stateChange(state, what, extra);
        }
    }

    /**
     * Schedules the position poll every 10 ms, starting at once. The task runs on the Timer's own
     * background thread, not the UI thread.
     */
    private void startTimer() {
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    if (!isChanging && mMediaPlayer != null) {

                        if (mMediaPlayer.getVideoHeight() == 0) {

                            mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());

                        } else {

                            mSeekBar.setProgress(mMediaPlayer.getCurrentPosition());

                        }
                    }
                }
            };
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mTimer.schedule(mTimerTask, 0, 10);
    }

    /**
     * Both objects are dropped so the next startTimer builds new ones; a cancelled TimerTask
     * cannot be scheduled again.
     */
    private void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Switches the same MediaPlayer to a new Uri. stop can throw IllegalStateException in some
     * states; that is caught so reset still runs. After reset the player is idle, so
     * setDataSource, setDisplay and prepareAsync must follow in that order, and onPrepared then
     * starts playback.
     */
    public void changeResource(Uri uri) {
        this.mUri = uri;
        stopTimer();
        try {
            mMediaPlayer.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        mMediaPlayer.reset();
        mDataSourceReady = false;
        try {
            mMediaPlayer.setDataSource(mContext, mUri);
            mDataSourceReady = true;
            // The timer starts before preparation ends. onPrepared cancels it and starts a new
            // one, so a single schedule stays active.
            startTimer();
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getCurrentTime() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    public int getState() {
        return mState;
    }

    /**
     * 缓冲监听
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Maps the buffered percent onto the seek bar range, which onPrepared sets to the duration
        // in ms. With a 200000 ms max and 35 percent buffered, the secondary progress is 70000.
        // Multiplying before dividing keeps the integer result exact.
        int secProgress = mSeekBar.getMax() * percent / 100;
        mSeekBar.setSecondaryProgress(secProgress);

    }

    /**
     * 播放完毕
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // After an error there is no rewind; only the position poll stops.
        if (mState == ERROR) {
            stopTimer();
            return;
        }
        // On a normal finish the player pauses and rewinds, leaving state PAUSE, so play starts
        // again from the beginning.
        pause();
        mMediaPlayer.seekTo(0);
        mSeekBar.setProgress(0);

    }

    /**
     * 播放发生错误
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = ERROR;
        notifyStateChange(mState, what, extra);
        // Returning false makes MediaPlayer also call onCompletion, which then sees ERROR and only
        // stops the timer.
        return false;
    }

    /**
     * 播放状态改变
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // The video size goes to the listener on every prepare, even when mDataSourceReady is
        // false.
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        if (mStateListener != null) {
            mStateListener.sizeChange(width, height);
        }
        if (mDataSourceReady) {
            stopTimer();
            startTimer();
            // The bar's range becomes the duration in milliseconds, the same unit the timer writes
            // as progress.
            mSeekBar.setMax(mMediaPlayer.getDuration());
            mMediaPlayer.start();
            mState = PLAYING;
            notifyStateChange(mState, 0, 0);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    /**
     * 暂停
     */
    public void pause() {
        // The poll stops before pausing, so the bar keeps the last position written.
        if (mMediaPlayer != null) {
            stopTimer();
            mMediaPlayer.pause();
            mState = PAUSE;
            notifyStateChange(mState, 0, 0);
        }
    }

    /**
     * 开始播放
     */
    public void play() {
        // Resumes only from PAUSE. A call before the first prepare, after an error or after
        // release does nothing.
        if (mMediaPlayer != null && mState == PAUSE) {
            startTimer();
            mMediaPlayer.start();
            mState = PLAYING;
            notifyStateChange(mState, 0, 0);
        }
    }

    public void release() {

        if (mMediaPlayer != null) {
            stopTimer();
            mMediaPlayer.release();
            // With the field null, getCurrentTime returns 0, and pause and play do nothing.
            mMediaPlayer = null;
            mState = 0;
        }

    }

    /**
     * Pass true to freeze the timer's seek bar updates and false to resume them.
     */
    public void setChange(boolean isChanging) {
        this.isChanging = isChanging;
    }

    public void setStateChangeListener(PlayerState sl) {
        mStateListener = sl;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface that returns while paused gets the new holder attached and playback resumes.
        // Otherwise the display is attached and, if a source is set, an asynchronous prepare
        // begins that finishes in onPrepared.
        if (mState == PAUSE) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
            play();
        } else {
            try {
                mMediaPlayer.setDisplay(mSurfaceHolder);
                if (mDataSourceReady) {
                    mMediaPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Listener for state codes, with MediaPlayer's what and extra on error, and for the video size
     * after each prepare.
     */
    public interface PlayerState {
        public void stateChange(int playstate, int what, int extra);

        public void sizeChange(int width, int heigth);
    }

}
