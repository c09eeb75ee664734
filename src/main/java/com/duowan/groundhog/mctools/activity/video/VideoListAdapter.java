/*
 * List adapter for video rows. It inflates video_list_item once per row, keeps a
 * VideoItemViewHolder in the row's tag, and binds title, introduction, cover, play count and
 * publish day from the list. The row whose id equals currentId shows its highlight view. When
 * highlightEnabled is true, titles and introductions turn gray for videos that PlayRecordManager
 * reports as played. setVideos replaces the list and notifies.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DateUtil;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

	/**
	 * Id of the video marked with the highlight view; 0 by default.
	 */
	private long currentId = 0L;

	private ArrayList<VideoSimpleInfo> videos;

	/**
	 * When false, played videos keep the normal colors. Changing it does not notify, so the change
	 * shows at the next getView.
	 */
	private boolean highlightEnabled = true;


	public VideoListAdapter() {

	}
	public VideoListAdapter(long id, ArrayList<VideoSimpleInfo> videos) {
		this.currentId = id;
		this.videos = videos;
	}


	public void setVideos(ArrayList<VideoSimpleInfo> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	public void setHighlightEnabled(boolean enabled) {
		this.highlightEnabled = enabled;
	}

	@Override
	public int getCount() {
		return videos != null ? videos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, and getItemId always returns 0, so item lookups through the adapter
		// return no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row; the holder is built here once and
		// then reused through the tag.
		if (convertView == null) {
			// Inflate view
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);

			VideoItemViewHolder holder = new VideoItemViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.introduction = (TextView) convertView.findViewById(R.id.describe);
			holder.playCount = (TextView) convertView.findViewById(R.id.play_times);
			holder.publishTime = (TextView) convertView.findViewById(R.id.video_times);
			holder.highlightView = convertView.findViewById(R.id.highlight_view);
			convertView.setTag(holder);
		}

		VideoItemViewHolder holder = (VideoItemViewHolder) convertView.getTag();

		// Bind data to views
		VideoSimpleInfo video = videos.get(position);
		holder.title.setText(video.title);
		holder.introduction.setText(video.introduction);
		// Without a cover URL the image is cleared to transparent, so a recycled row drops the old
		// cover.
		if (!TextUtils.isEmpty(video.coverImage)) {
			ImageLoader.displayUrl(parent.getContext(), video.coverImage, holder.cover, true);
		} else {
			holder.cover.setImageDrawable(new ColorDrawable(0));
		}

		holder.playCount.setText(ToolUtils.formatCount2((int) video.statPv.totalCount, "%s"));

		holder.publishTime.setText(DateUtil.formatDayLabel(video.publishTime));

		// Highlight currently open video
		holder.highlightView.setVisibility(video.id == currentId ? View.VISIBLE : View.INVISIBLE);
		// Every branch sets both colors, because rows are recycled and would otherwise keep a
		// previous video's gray.
		if (highlightEnabled) {
			if (PlayRecordManager.getInstance().isPlayed(video.id)) {
				holder.title.setTextColor(parent.getResources().getColor(R.color.video_title_text_gray_color));
				holder.introduction.setTextColor(parent.getResources().getColor(R.color.video_description_text_gray_color));
			} else {
				holder.title.setTextColor(parent.getResources().getColor(R.color.video_title_text_color));
				holder.introduction.setTextColor(parent.getResources().getColor(R.color.video_description_text_color));
			}
		} else {
			holder.title.setTextColor(parent.getResources().getColor(R.color.video_title_text_color));
			holder.introduction.setTextColor(parent.getResources().getColor(R.color.video_description_text_color));
		}

		return convertView;
	}
}
