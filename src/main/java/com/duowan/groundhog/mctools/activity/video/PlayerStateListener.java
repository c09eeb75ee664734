/*
 * Receives the player's size and state callbacks and mirrors them into VideoPlayFragment. It keeps
 * the screen on in states 1 and 3, shows or hides the loading panel, enables the play button and
 * seek bar, swaps the play and pause icons and schedules the controls' auto-hide. State 6 runs the
 * error path, which chooses between a toast, the network dialog and a fallback to the fluent
 * stream. State 3 also fires the play statistics and play record. The fragment registers this
 * listener on the player in initPlayer.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

class PlayerStateListener implements VideoPlayerListener {
    PlayerStateListener(VideoPlayFragment playFragment) {
        this.fragment =playFragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Replaces the fragment's 560 x 350 defaults with the size the player reports.
        fragment.videoWidth = videoWidth;
        fragment.videoHeight = videoHeight;
    }

    @Override
    public void onStateChanged(int state, int what, int extra) {
        // keep the screen on while buffering or playing
        if (state == 1 || state == 3) {
            fragment.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        switch (state) {
            case 1:
                // The visible loading panel also makes onTouch and PlayerClickListener ignore
                // input other than back.
                fragment.loadingPanel.setVisibility(View.VISIBLE);
                fragment.playPauseButton.setEnabled(false);
                fragment.seekBar.setEnabled(false);
                break;
            case 6:
                fragment.loadingPanel.setVisibility(View.GONE);
                // The player is reset before any message is chosen, in every branch of this case.
                fragment.player.reset();
                // A videoPath without "http" is taken as a local file, as in initPlayer. The toast
                // names the saved default definition unless it is already fluent, and the
                // preference is set back to fluent for later videos.
                if (!fragment.videoPath.contains("http")) {
                    if ("流畅".equals(fragment.defaultQuality)) {
                        ToastUtil.showShortDirect(fragment.context, String.format("视频播放错误: (%d, %d)", what, extra));
                    } else {
                        ToastUtil.showShortDirect(fragment.context, String.format("视频播放错误: (%d, %d),当前手机无法播放%s视频，请下载流畅版本", what, extra, fragment.defaultQuality));
                    }
                    VideoDefinitionPrefs.setPlayDefinition(fragment.context, "流畅");
                    return;
                }
                // For streams, with no network the error dialog is shown. Otherwise, if a fluent
                // stream exists and another quality was playing, checking rbFluent fires
                // DefinitionCheckListener, which replays from the fluent URL and, unless
                // suppressToast is still set, saves fluent as the preference.
                if (!NetToolUtil.isNetworkAvailable(fragment.context)) {
                    fragment.showErrorDialog();
                } else if (fragment.qualityNames != null && fragment.qualityNames.contains("流畅") && !fragment.currentQuality.equals("流畅")) {
                    ToastUtil.showShortDirect(fragment.context, "当前手机不支持" + fragment.currentQuality + "播放，已为您切换到流畅模式。");
                    fragment.videoPath = fragment.fluentUrl == null ? fragment.videoPath : fragment.fluentUrl;
                    ((RadioButton)fragment.definitionGroup.findViewById(R.id.rbFluent)).setChecked(true);
                } else {
                    ToastUtil.showShortDirect(fragment.context, String.format("视频播放错误: (%d, %d)", what, extra));
                }
                break;
            case 0:
                // States 0 and 2 are handled the same way: loading hidden, play button usable,
                // seek bar off.
                fragment.loadingPanel.setVisibility(View.GONE);
                fragment.playPauseButton.setEnabled(true);
                fragment.seekBar.setEnabled(false);
                break;
            case 2:
                fragment.loadingPanel.setVisibility(View.GONE);
                fragment.playPauseButton.setEnabled(true);
                fragment.seekBar.setEnabled(false);
                break;
            case 4:
                // State 4 shows the play icon, cancels the auto-hide and shows the controls, so
                // they stay on screen until something else hides them.
                fragment.playPauseButton.setEnabled(true);
                fragment.playPauseButton.setImageResource(R.drawable.video_play);
                fragment.seekBar.setEnabled(true);
                fragment.controlsPanel.removeCallbacks(fragment.hideTask);
                fragment.showControls();
                fragment.loadingPanel.setVisibility(View.GONE);
                break;
            case 3:
                fragment.playPauseButton.setEnabled(true);
                // State 3 shows the pause icon, reattaches the seek listener that
                // DefinitionCheckListener removed and restarts the 8-second auto-hide. It then
                // sends the play statistics and the play record, which guard themselves with flags
                // so repeated state 3 callbacks send each once per video.
                fragment.playPauseButton.setImageResource(R.drawable.video_pause);
                fragment.seekBar.setEnabled(true);
                fragment.seekBar.setOnSeekBarChangeListener(fragment.seekListener);
                fragment.loadingPanel.setVisibility(View.GONE);
                fragment.showControlsDelayed();
                fragment.requestPlayData(false);
                fragment.reportPlayed();
                break;
            case 7:
                // In state 7 full screen is left through notifyHostStop, but only when
                // isHostReady() is true.
                if (fragment.isHostReady()) {
                    fragment.notifyHostStop();
                }
                break;
            default:
                // Any other state, such as 5, just shows the play icon.
                fragment.playPauseButton.setImageResource(R.drawable.video_play);
        }
    }
}
