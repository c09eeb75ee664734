/*
 * RecyclerView adapter for one video section. It reads the owner section's videos list on every
 * call, so the section must replace that list before it notifies. Its holders are VideoCardHolder
 * instances built from community_item_layout.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

/**
 * 视频网格数据Adapter
 */
class VideoGridAdapter extends RecyclerView.Adapter {
	final VideoGridSection owner;

	VideoGridAdapter(VideoGridSection owner) {
		this.owner = owner;
	}

	public VideoCardHolder createHolder(ViewGroup parent, int viewType) {
		// Inflate the layout
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_layout, parent, false);
		// The layout was inflated with attachToRoot false because RecyclerView adds the item view
		// itself; parent is passed only to supply layout params.
		return new VideoCardHolder(owner, view);
	}

	public void bindHolder(VideoCardHolder holder, int position) {
		holder.bind(owner.videos.get(position));
	}

	@Override
	public int getItemCount() {
		return owner.videos != null ? owner.videos.size() : 0;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((VideoCardHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}
}
