/*
 * Holds the group title view of a list row and attaches a video item click listener to the whole
 * row.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * 大标题
 */
class TitleViewHolder extends RecyclerView.ViewHolder {

    TextView title;
    final GroupedVideosFragment fragment;

    public TitleViewHolder(GroupedVideosFragment aFragment, View itemView) {
        super(itemView);
        fragment = aFragment;
        title = (TextView) itemView.findViewById(R.id.group_title);
        // The listener receives this holder and the fragment, so a tap anywhere on the row goes
        // through it.
        itemView.setOnClickListener(new VideoItemClickListener(TitleViewHolder.this, fragment));
    }
}
