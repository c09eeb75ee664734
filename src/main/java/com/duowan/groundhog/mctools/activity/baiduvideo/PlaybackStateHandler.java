/*
 * Applies playback UI changes for a VideoPlayingActivity, keyed by msg.what: it shows or hides the
 * controls and overlay, refreshes time labels and the seek bar, syncs the play/pause icon,
 * finishes, and handles playback errors. It reads and writes the activity's views and fields
 * directly, so they must exist before any message arrives.
 */
package com.duowan.groundhog.mctools.activity.baiduvideo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;

class PlaybackStateHandler extends Handler {
	final VideoPlayingActivity activity;
	PlaybackStateHandler(VideoPlayingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		int state = msg.what;
		switch (state) {
		case 4: {
			activity.showControls();
			break;
		}
		case 5: {
			activity.hideControls();
			break;
		}
		case 6: {
			activity.controlsLayout.setVisibility(View.VISIBLE);
			break;
		}
		case 7: {
			activity.controlsLayout.setVisibility(View.GONE);
			break;
		}
		case 8:{
			activity.overlayView.setVisibility(View.GONE);
			break;
		}
		case 2: {
			int current = activity.videoView.getCurrentPosition();
			int total = activity.videoView.getDuration();
			activity.setTimeText(activity.currentTimeText, current);
			activity.setTimeText(activity.totalTimeText, total);
			// Max is set before progress so the new position is not clamped to an older, shorter
			// max.
			activity.seekBar.setMax(total);
			activity.seekBar.setProgress(current);
			// Re-posting message 2 after 200 ms keeps this refresh repeating about five times a
			// second.
			activity.uiHandler.sendEmptyMessageDelayed(2, 200);
			break;
		}
		case 100: {
			activity.finish();
			break;
		}
		case 3: {
			boolean isPlaying = activity.videoView.isPlaying();
			if (isPlaying) {
				activity.playPauseButton.setImageResource(R.drawable.mc_cyberplayer_pause_selector);
			} else {
				activity.playPauseButton.setImageResource(R.drawable.mc_cyberplayer_play_selector);
			}

			break;
		}
		case 9: {
			int type = msg.arg1;
			int errorCode = msg.arg2;
			// arg1 and arg2 carry the error type and code. A URL without "http" is handled as a
			// local file: "流畅" is saved as the next play definition and the activity closes. With
			// a network URL and no connection, the definition dialog opens. With a connection, it
			// switches to "流畅" by checking smoothRadio if that definition exists and is not
			// already current; otherwise it reports the error and finishes.
			if (!activity.videoUrl.contains("http")) {
				if ("流畅".equals(activity.definitionName)) {
					ToastUtil.showShortDirect(activity.context, String.format(
							"视频播放错误: (%d, %d)", type, errorCode));
				}else {
					ToastUtil.showShortDirect(activity.context, String.format(
							"视频播放错误: (%d, %d),当前手机无法播放%s视频，请下载流畅版本", type, errorCode,activity.definitionName));
				}

				VideoDefinitionPrefs.setPlayDefinition(activity.context, "流畅");
				activity.finish();
			}else {
				boolean isNetwork =NetToolUtil.isNetworkAvailable(activity.context);
				if (!isNetwork) {
					activity.showDefinitionDialog();
				}else {
					if (activity.definitionUrls.containsKey("流畅") && !activity.definitionName.equals("流畅")) {
						ToastUtil.showShortDirect(activity.context, "当前手机不支持"+activity.definitionName+"播放，已为您切换到流畅模式。");
						activity.smoothRadio.setChecked(true);
					}else {
						ToastUtil.showShortDirect(activity.context, String.format(
								"视频播放错误: (%d, %d)", type, errorCode));
						activity.finish();
					}
				}

			}

			break;
		}
		}
	}
}
