/*
 * Builds one category's two-column video grid. It wires a GridLayoutManager, the adapter and a
 * spacing decoration to the given RecyclerView, then sets the view's height to cover every row.
 * setVideos resizes the view first, then swaps in the list and notifies.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DensityUtil;

import java.util.ArrayList;

/**
 * 视频网格分类
 */
class VideoGridSection {
	final VideoHeadlineFragment fragment;

	RecyclerView recyclerView;

	ArrayList<VideoSimpleInfo> videos;

	VideoGridAdapter adapter;

	String categoryName;

	/**
	 * Card height in px. The card width is the screen width minus 14dp margins on both sides and
	 * the gap, halved; that is divided by 1.6, then 61dp is added. At 1080px and 3x density:
	 * (1080-84-30)/2=483, 483/1.6≈301.9, plus 183 plus 0.5 gives 485.
	 */
	int itemHeight;

	public VideoGridSection(VideoHeadlineFragment fragment, RecyclerView recyclerView, String categoryName) {
		this.fragment = fragment;
		this.recyclerView = recyclerView;
		this.categoryName = categoryName;

		this.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 2));

		adapter = new VideoGridAdapter(this);
		this.recyclerView.setAdapter(adapter);

		// Add spacing
		int spacing = DensityUtil.dip2px(fragment.getActivity(), 10);
		this.recyclerView.addItemDecoration(new VideoGridSpacingDecoration(VideoGridSection.this, fragment, spacing));

		// Item高度
		itemHeight = (int) ((DensityUtil.getScreenWidth(fragment.getActivity())
				- DensityUtil.dip2px(fragment.getActivity(), 14) * 2 - spacing) / 2 / 1.6f
				+ DensityUtil.dip2px(fragment.getActivity(), 61) + 0.5f);
	}

	/**
	 * 设置视频列表
	 *
	 * @param videos   视频列表
	 */
	public void setVideos(ArrayList<VideoSimpleInfo> videos) {

		// Rows are size/2 rounded up: 5 videos give 3 rows, 4 give 2, and none give 0, which
		// leaves only the 5px slack. With itemHeight 485 and 30px spacing, 3 rows give
		// 485*3+2*30+5=1520.
		int itemcount = (videos == null ? 0 : videos.size()) + 1;
		int rowcount = itemcount / 2;
		int height = itemHeight * rowcount + Math.max(0, rowcount - 1)
				* DensityUtil.dip2px(fragment.getActivity(), 10) + 5;

		ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
		lp.height = height;
		recyclerView.setLayoutParams(lp);

		this.videos = videos;
		adapter.notifyDataSetChanged();
	}
}
