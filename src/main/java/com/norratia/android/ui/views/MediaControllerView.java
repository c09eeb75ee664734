package com.norratia.android.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norratia.android.ui.adapter.PlaybackControl;

/**
 * The player's controls over the video: play/pause, previous/next in a playlist, fullscreen, a
 * seek bar and (in fullscreen) the video's title. They hide themselves a few seconds after show().
 */
public final class MediaControllerView extends LinearLayout {
    private static final int SHOW_TIME = 3000;
    private final Handler handler = new Handler();
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };
    private final TextView titleView;
    private final Button previous;
    private final Button pausePlay;
    private final Button next;
    private final Button fullscreenButton;
    private final SeekBar progress;
    private PlaybackControl player;
    private OnClickListener fullscreenListener;
    private boolean fullscreen;
    private boolean includeTitle;

    public MediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new TextView(context);
        previous = new Button(context);
        pausePlay = new Button(context);
        next = new Button(context);
        fullscreenButton = new Button(context);
        progress = new SeekBar(context);
        previous.setText("|<");
        next.setText(">|");
        fullscreenButton.setText("[ ]");
        addView(titleView);
        addView(previous);
        addView(pausePlay);
        addView(next);
        addView(progress, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(fullscreenButton);
        pausePlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                updatePausePlay();
                show();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doToggleFullscreen();
                if (fullscreenListener != null) {
                    fullscreenListener.onClick(v);
                }
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                if (fromUser && player != null) {
                    player.seekTo((int) ((long) player.getDuration() * value / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        progress.setMax(1000);
        setIncludeTitle(false);
        setListeners(null, null, null);
    }

    public void setMediaPlayer(PlaybackControl player) {
        this.player = player;
        updatePausePlay();
    }

    /** A null listener hides its button. */
    public void setListeners(OnClickListener previousListener, OnClickListener nextListener, OnClickListener fullscreenListener) {
        previous.setOnClickListener(previousListener);
        previous.setVisibility(previousListener == null ? View.GONE : View.VISIBLE);
        next.setOnClickListener(nextListener);
        next.setVisibility(nextListener == null ? View.GONE : View.VISIBLE);
        this.fullscreenListener = fullscreenListener;
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    public void setIncludeTitle(boolean include) {
        includeTitle = include;
        titleView.setVisibility(include ? View.VISIBLE : View.GONE);
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void doToggleFullscreen() {
        fullscreen = !fullscreen;
    }

    public void disableToggleFullscreen() {
        fullscreenButton.setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        bringToFront();
        setProgress();
        handler.removeCallbacks(hider);
        handler.postDelayed(hider, SHOW_TIME);
    }

    public void removeHandlerMessages() {
        handler.removeCallbacksAndMessages(null);
    }

    public void updatePausePlay() {
        pausePlay.setText(player != null && player.isPlaying() ? "||" : ">");
    }

    public void setProgress() {
        if (player == null) {
            return;
        }
        int duration = player.getDuration();
        progress.setProgress(duration > 0 ? (int) (1000L * player.getCurrentPosition() / duration) : 0);
        progress.setSecondaryProgress(player.getBufferPercentage() * 10);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        pausePlay.setEnabled(enabled);
        progress.setEnabled(enabled);
    }
}
