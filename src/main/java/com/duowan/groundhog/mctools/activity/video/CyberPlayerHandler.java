/*
 * Turns numbered messages into updates of CyberPlayerFragment's player UI: control visibility,
 * play-time text and seek bar, the play/pause icon, the loading and overlay panels, and
 * playback-error handling. Each branch reads and writes the fragment's fields directly, so the
 * fragment's player and views must exist when a message is handled. The handler is bound to the
 * Looper of the thread that creates it, and view calls here need that to be the UI thread. The
 * play-time message re-posts itself every 500 ms, which forms a polling loop.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

class CyberPlayerHandler extends Handler {
    /**
     * Message codes; a message with any code not listed here falls to the default branch and is
     * ignored.
     */
    private static final int MSG_UPDATE_PLAY_TIME = 2;
    private static final int MSG_UPDATE_PLAY_BUTTON = 3;
    private static final int MSG_PLAY_START = 4;
    private static final int MSG_PLAY_STOP = 5;
    private static final int MSG_SHOW_LOADING = 6;
    private static final int MSG_HIDE_LOADING = 7;
    private static final int MSG_HIDE_NETWORK_ERROR = 8;
    private static final int MSG_UPDATE_ERROR_PLAY = 9;
    private static final int MSG_SHOW_CONTROLLER = 10;
    private static final int MSG_PLAYER_READY = 100;

    final CyberPlayerFragment activity;
    CyberPlayerHandler(CyberPlayerFragment activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PLAYER_READY:
                // The host is told to stop only when it reports ready; otherwise this message has
                // no effect.
                if (activity.isHostReady()) {
                    activity.notifyHostStop();
                }
                break;

            case MSG_PLAY_START:
                activity.showControls();
                break;

            case MSG_PLAY_STOP:
                activity.hideControls();
                break;

            case MSG_UPDATE_PLAY_TIME:
                int curPos = activity.player.getCurrentPosition();
                // The duration is read once and cached
                if (activity.duration == -1) {
                    activity.duration = activity.player.getDuration();
                }
                int totalDuration = activity.duration;
                activity.updateTimeText(activity.currentTimeText, curPos);
                activity.updateTimeText(activity.totalTimeText, totalDuration);
                // The seek bar range is the duration in the same unit as the position, so progress
                // maps directly: position 30000 of 120000 puts the thumb a quarter of the way
                // along.
                activity.seekBar.setMax(totalDuration);
                activity.seekBar.setProgress(curPos);
                // The loop continues only while this message keeps being re-posted; nothing in
                // this branch ends it.
                activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_PLAY_TIME, 500);
                break;

            case MSG_UPDATE_PLAY_BUTTON:
                // The icon follows the player's state at the moment the message is handled, so the
                // message must be sent after a play or pause has taken effect.
                if (activity.player.isPlaying()) {
                    activity.playPauseButton.setImageResource(R.drawable.cyber_player_handler_icon);
                } else {
                    activity.playPauseButton.setImageResource(R.drawable.cyber_player_handler_icon_2);
                }
                break;

            case MSG_SHOW_CONTROLLER:
                activity.setControlsVisible(true);
                break;

            case MSG_UPDATE_ERROR_PLAY:
                // arg1 and arg2 carry the player's error codes, which are only echoed in the toast
                // text.
                int what = msg.arg1;
                int extra = msg.arg2;
                // A URL without "http" is treated as a local file; the network check and the
                // quality fallback apply only in the else branch.
                if (!activity.originalUrl.contains("http")){
                    // 本地视频播放出错
                    if ("流畅".equals(activity.definitionName)) {
                        // When the definition is already 流畅, the toast shows only the codes; for
                        // any other definition it also names the definition that failed.
                        ToastUtil.showShortDirect(activity.getActivity(), String.format("视频播放错误: (%d, %d)", what, extra));
                    } else {
                        ToastUtil.showShortDirect(activity.getActivity(), String.format("视频播放错误: (%d, %d),当前手机无法播放%s视频，请下载流畅版本", what, extra,
                                activity.definitionName));
                    }
                    // 记录流畅为播放清晰度
                    VideoDefinitionPrefs.setPlayDefinition(activity.getActivity(), "流畅");
                } else {
                    // 检测网络，无网络时提示网络错误
                    if (!NetToolUtil.isNetworkAvailable(activity.getActivity())) {
                        // With no network, the quality panel is shown and the method returns at
                        // once, so no toast appears and no button is changed.
                        activity.showQualityPanel();
                        return;
                    }
                    // 非流畅视频的错误，提示使用流畅模式播放
                    if (activity.qualityUrls.containsKey("流畅") && !activity.definitionName.equals("流畅")) {
                        // 播放其他清晰度资源发生的错误
                        // 这时候需要转换到流畅版本播放
                        ToastUtil.showShortDirect(activity.getActivity(),
                                "当前手机不支持" + activity.definitionName + "播放，已为您切换到流畅模式。");
                        // This runs only when a 流畅 URL exists and the current definition differs,
                        // so the definition that is already failing is never chosen again.
                        activity.fluentButton.setChecked(true);
                    }else {
                        // Reached when there is no 流畅 URL or 流畅 itself failed, so only the raw
                        // error codes are shown.
                        ToastUtil.showShortDirect(activity.getActivity(),
                                String.format("视频播放错误: (%d, %d)", what, extra));
                    }
                }
                break;

            case MSG_HIDE_LOADING:
                // Visibility changes go through this handler so that they run on its Looper's
                // thread.
                activity.loadingPanel.setVisibility(View.GONE);
                break;

            case MSG_SHOW_LOADING:
                activity.loadingPanel.setVisibility(View.VISIBLE);
                break;

            case MSG_HIDE_NETWORK_ERROR:
                activity.overlayView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }
}
