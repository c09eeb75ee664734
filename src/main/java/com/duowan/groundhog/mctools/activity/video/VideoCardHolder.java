/*
 * View holder for a grid card. The constructor finds the cover, title and count views once and
 * attaches the click listener, and bind fills them from one video. The title color reflects play
 * history from PlayRecordManager, so cards must be rebound to show a history change.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.video.VideoSimpleInfo;

/**
 * 视频Grid Item viewHolder
 */
class VideoCardHolder extends RecyclerView.ViewHolder {
	final VideoGridSection owner;

	ImageView cover;

	TextView title;

	TextView playCount;

	TextView commentCount;

	public VideoCardHolder(VideoGridSection owner, View view) {
		super(view);
		this.owner = owner;
		cover = (ImageView) view.findViewById(R.id.cover);
		title = (TextView) view.findViewById(R.id.title);
		playCount = (TextView) view.findViewById(R.id.play_times);
		commentCount = (TextView) view.findViewById(R.id.comment_times);
		view.setOnClickListener(new VideoCardClickListener(this, owner));
	}

	/**
	 * 绑定数据
	 * @param info 视频信息
	 */
	public void bind(VideoSimpleInfo info) {
		// Without a cover URL the image is set to transparent, so a recycled card does not keep
		// the previous video's cover.
		if (!TextUtils.isEmpty(info.coverImage)) {
			ImageLoader.displayUrl(owner.fragment.getActivity(), info.coverImage, cover, true);
		} else {
			cover.setImageDrawable(new ColorDrawable(0));
		}
		title.setText(info.title);

		// Both counts are narrowed to int before formatCount2 formats them.
		playCount.setText(ToolUtils.formatCount2((int) info.statPv.totalCount, "%s"));

		commentCount.setText(ToolUtils.formatCount2((int) info.commentCounts, "%s"));

		// Both branches set a color, so a recycled holder never carries over the previous video's
		// shade.
		if (PlayRecordManager.getInstance().isPlayed(info.id)) {
			// Read --> gray color
			title.setTextColor(owner.fragment.getResources().getColor(R.color.video_title_text_gray_color));
		} else {
			// Unread --> black color
			title.setTextColor(owner.fragment.getResources().getColor(R.color.video_title_text_color));
		}
	}

}
