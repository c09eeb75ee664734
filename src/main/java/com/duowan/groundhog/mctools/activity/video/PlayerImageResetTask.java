/*
 * Runnable that puts the play-arrow icon back on the player's play/pause button, and skips the
 * change when that button is null.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.duowan.groundhog.mctools.R;

/**
 * 图片重置Task
 */
class PlayerImageResetTask implements Runnable {
	final CyberPlayerFragment fragment;

	PlayerImageResetTask(CyberPlayerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.playPauseButton != null) {
			fragment.playPauseButton.setImageResource(R.drawable.ic_play_arrow_white_48dp);
		}
	}
}
