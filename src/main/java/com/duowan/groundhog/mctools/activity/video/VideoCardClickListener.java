/*
 * On a card tap, logs a statistics event named after the section's category, then opens the video
 * at the holder's current adapter position. Both values are read through holder.owner.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

/**
 * 点击播放操作
 */
class VideoCardClickListener implements View.OnClickListener {
	final VideoCardHolder holder;

	final VideoGridSection owner;

	VideoCardClickListener(VideoCardHolder holder, VideoGridSection owner) {
		this.holder = holder;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		/** 点击视频统计 */
		StatisticsUtil.recordEvent(holder.owner.fragment.getActivity(), holder.owner.categoryName, "");
		holder.owner.fragment.openVideo(holder.owner.videos.get(holder.getAdapterPosition()));
	}
}
