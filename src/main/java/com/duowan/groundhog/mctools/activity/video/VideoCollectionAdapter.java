/*
 * Shows VideoCollectionListActivity's collections in a RecyclerView, reading the activity's list
 * on every bind and count request. Code that adds to that list must notify this adapter, as
 * VideoGroupsApiCallback does with a ranged insert.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

class VideoCollectionAdapter extends RecyclerView.Adapter<VideoCollectionViewHolder> {

    final VideoCollectionListActivity activity;

    VideoCollectionAdapter(final VideoCollectionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public VideoCollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; RecyclerView attaches the row itself.
        return new VideoCollectionViewHolder(activity, inflater.inflate(R.layout.list_item_video_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoCollectionViewHolder holder, int position) {
        holder.bind(activity.collections.get(position));
    }

    @Override
    public int getItemCount() {
        return activity.collections.size();
    }
}
