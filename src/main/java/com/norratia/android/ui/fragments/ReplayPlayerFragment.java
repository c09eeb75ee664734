/*
 * Plays a replay video, with an optional separate voice track, on a TextureView placed in the base
 * fragment's overlay. onCreateView reads the Gson-serialized "serialized" argument into the intent
 * model. Each onResume creates one or two MediaPlayers with this fragment as every listener, wraps
 * them in a ReplayPlayerControl that the media controller drives, and starts preparing; onPause
 * saves the position, releases the players and drops all references. Surface events and readiness
 * are not acted on directly here but sent as numbered messages to a ReplayPlayerHandler.
 */
package com.norratia.android.ui.fragments;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.norratia.android.NorratiaLog;
import com.norratia.android.server.model.intents.ReplayVideoPlayerIntentModel;
import com.norratia.android.ui.ReplayActivity;
import com.norratia.android.ui.adapter.ReplayPlayerControl;
import com.norratia.android.ui.dialogs.ErrorDialog;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.ui.views.AspectRatioTextureView;

import com.norratia.android.util.ResourceHelper;

import java.io.IOException;

public final class ReplayPlayerFragment extends BaseVideoFragment implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
    /**
     * Created in each onResume and null after onPause.
     */
    MediaPlayer primaryPlayer;
    ReplayPlayerControl playerControl;
    private ReplayVideoPlayerIntentModel intentModel;
    AspectRatioTextureView textureView;
    private Handler handler = new ReplayPlayerHandler(this);
    /**
     * Created only when the intent model has a voice uri; otherwise the control gets null for it.
     */
    private MediaPlayer secondaryPlayer = null;
    /**
     * Set once onPause has torn the players down.
     */
    boolean released = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.textureView = new AspectRatioTextureView(getActivity());
        // -1 is MATCH_PARENT for both sizes and 17 is Gravity.CENTER, so the view fills the
        // overlay centered.
        this.textureView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
        this.overlayView.addView(this.textureView);
        this.textureView.setSurfaceTextureListener(this);
        this.intentModel = new Gson().fromJson(getArguments().getString("serialized"), ReplayVideoPlayerIntentModel.class);
        // Without a video uri an error dialog is shown and the loading view stays up; otherwise
        // loading is hidden and fullscreen toggling is turned off.
        if (this.intentModel.video_uri == null) {
            new ErrorDialog().setMessage(ResourceHelper.getString("norratiaNoVideoAvailable")).show(getActivity().getSupportFragmentManager(), "");
        } else {
            this.loadingView.setVisibility(View.GONE);
            this.mediaController.disableToggleFullscreen();
        }
        return view;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.textureView != null) {
            this.textureView.setSurfaceTextureListener(null);
        }
    }
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The percentage is not used; each update only redraws the controller's progress.
        this.mediaController.setProgress();
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.playerControl.markCompleted();
        ReplayActivity replayActivity = (ReplayActivity) getActivity();
        // Goes back only if the user has not already pressed back, so one exit does not trigger
        // two back actions.
        if (!replayActivity.getBackPressed()) {
            replayActivity.onBackPressed();
        }
    }
    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false here makes MediaPlayer go on to call onCompletion, so the control's
        // answer decides whether an error also ends playback.
        return this.playerControl.onPlayerError(what);
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701/702: buffering started/ended
        switch (what) {
            case 701:
                DialogUtils.showLoading(this.overlayView);
                break;
            case 702:
                DialogUtils.hideLoading(this.overlayView);
                break;
        }
        return false;
    }
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The control decides readiness, so a prepare callback that leaves it unprepared sends no
        // message.
        this.playerControl.onPlayerPrepared(mp);
        if (this.playerControl.isPrepared()) {
            this.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        this.playerControl.onSeekDone();
        this.mediaController.setProgress();
    }
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.handler.sendEmptyMessage(2);
    }
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        this.handler.sendEmptyMessage(3);
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Keeps the view's shape matching the decoded frames, reapplied whenever the video size
        // changes.
        this.textureView.setAspectRatio(width, height);
    }
    @Override
    public final void onResume() {
        super.onResume();
        // New players are made on every resume because onPause releases the previous ones.
        this.primaryPlayer = new MediaPlayer();
        this.primaryPlayer.setOnBufferingUpdateListener(this);
        this.primaryPlayer.setOnCompletionListener(this);
        this.primaryPlayer.setOnErrorListener(this);
        this.primaryPlayer.setOnInfoListener(this);
        this.primaryPlayer.setOnPreparedListener(this);
        this.primaryPlayer.setOnSeekCompleteListener(this);
        this.primaryPlayer.setOnVideoSizeChangedListener(this);
        if (this.intentModel.voice_uri != null) {
            this.secondaryPlayer = new MediaPlayer();
            this.secondaryPlayer.setOnBufferingUpdateListener(this);
            this.secondaryPlayer.setOnCompletionListener(this);
            this.secondaryPlayer.setOnErrorListener(this);
            this.secondaryPlayer.setOnInfoListener(this);
            this.secondaryPlayer.setOnPreparedListener(this);
            this.secondaryPlayer.setOnSeekCompleteListener(this);
            this.secondaryPlayer.setOnVideoSizeChangedListener(this);
        }
        this.playerControl = new ReplayPlayerControl(this.primaryPlayer, this.secondaryPlayer);
        this.mediaController.setMediaPlayer(this.playerControl);
        this.mediaController.setEnabled(true);
        try {
            // Failures are only logged, leaving the control unprepared and no playback started.
            this.playerControl.setDataSources(this.intentModel.video_uri, this.intentModel.voice_uri);
            this.playerControl.prepare();
        } catch (IllegalStateException e) {
            NorratiaLog.d("Media player source could not be set.");
            e.printStackTrace();
        } catch (IOException e) {
            NorratiaLog.d("Video data could not be read.");
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops pending controller updates before the control is released, so they cannot query
        // released players.
        if (this.mediaController != null) {
            this.mediaController.removeHandlerMessages();
        }
        if (this.playerControl != null) {
            // Captured before reset, which would lose the playback position.
            this.savedPosition = this.playerControl.getCurrentPosition();
            this.playerControl.reset();
            this.playerControl.release();
            this.playerControl = null;
            if (this.primaryPlayer != null) {
                this.primaryPlayer.setOnBufferingUpdateListener(null);
                this.primaryPlayer.setOnCompletionListener(null);
                this.primaryPlayer.setOnErrorListener(null);
                this.primaryPlayer.setOnInfoListener(null);
                this.primaryPlayer.setOnPreparedListener(null);
                this.primaryPlayer.setOnSeekCompleteListener(null);
                this.primaryPlayer.setOnVideoSizeChangedListener(null);
            }
            this.primaryPlayer = null;
            if (this.secondaryPlayer != null) {
                this.secondaryPlayer.setOnBufferingUpdateListener(null);
                this.secondaryPlayer.setOnCompletionListener(null);
                this.secondaryPlayer.setOnErrorListener(null);
                this.secondaryPlayer.setOnInfoListener(null);
                this.secondaryPlayer.setOnPreparedListener(null);
                this.secondaryPlayer.setOnSeekCompleteListener(null);
                this.secondaryPlayer.setOnVideoSizeChangedListener(null);
            }
            this.secondaryPlayer = null;
            // Sent after the player fields are cleared, so the handler sees the released state.
            this.handler.sendEmptyMessage(4);
        }
        this.released = true;
    }
}
