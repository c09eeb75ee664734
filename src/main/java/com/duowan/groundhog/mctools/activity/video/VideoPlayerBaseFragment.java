/*
 * Base for the player fragments. It keeps the current video and its source, and reaches its
 * activity through host only when that activity implements PlayerControlListener. host is set in
 * onAttach and cleared in onDetach, so while the fragment is detached the notify calls do nothing
 * and isHostReady returns false.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.app.Activity;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.entity.video.VideoSourceInfo;

/**
 * 视频播放页面底层View
 */
public class VideoPlayerBaseFragment extends LoadingFragment {

	PlayerControlListener host;

	/**
	 * 视频ID
	 */
	long videoId = 0;

	protected long getVideoId() {
		return videoId;
	}

	/**
	 * 记录页面数据
	 */
	VideoSimpleInfo video;

	/**
	 * 当前播放视频的源
	 */
	VideoSourceInfo source;

	/**
	 * video must be non-null, since videoId is read from it.
	 */
	public void setVideo(VideoSourceInfo sourceInfo, VideoSimpleInfo video) {
		this.video = video;
		this.source = sourceInfo;
		this.videoId = this.video.id;
	}

	public void setControlsVisible(boolean visible) {
	}

	/**
	 * 通知宿主显示
	 */
	protected void notifyHostStart() {
		if (host != null) {
			host.onShow();
		}
	}

	/**
	 * 通知宿主隐藏
	 */
	protected void notifyHostStop() {
		if (host != null) {
			host.onHide();
		}
	}

	protected boolean isHostReady() {
		return host != null ? host.isShowing() : false;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof PlayerControlListener) {
			host = (PlayerControlListener) activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		host = null;
	}
}
