/*
 * Holds the thumbnail, title and selected-mark views of one grouped-video item. Its click listener
 * is wired once, when the holder is created.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * 视频合集view holder
 */
class GroupedVideoViewHolder2 extends RecyclerView.ViewHolder {

    ImageView thumbnail;
    TextView title;
    View selectedMark;
    final GroupedVideosFragment fragment;

    public GroupedVideoViewHolder2(GroupedVideosFragment aFragment, View itemView) {
        super(itemView);
        fragment = aFragment;
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        selectedMark = itemView.findViewById(R.id.selectedMark);
        // One listener per holder is enough because the listener reads the adapter position at
        // click time, not at bind time.
        itemView.setOnClickListener(new GroupedVideoClickListener(GroupedVideoViewHolder2.this, fragment));
    }
}
