/*
 * Holds the thumbnail, title and selected-mark views of one episode item, and attaches its click
 * listener at creation.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

class IndexVideoViewHolder extends RecyclerView.ViewHolder {

    ImageView thumbnail;
    TextView title;
    View selectedMark;
    final GroupedVideosFragment fragment;

    public IndexVideoViewHolder(GroupedVideosFragment aFragment, View itemView) {
        super(itemView);
        fragment = aFragment;
        thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        title = (TextView) itemView.findViewById(R.id.title);
        selectedMark = itemView.findViewById(R.id.selectedMark);
        // The listener keeps this holder and looks up its adapter position when clicked, so
        // rebinding needs no new listener.
        itemView.setOnClickListener(new IndexVideoClickListener(IndexVideoViewHolder.this, fragment));
    }
}
