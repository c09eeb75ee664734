/*
 * Shows one classified section: bind stores the section item, sets the title from its type name
 * and hands its videos to an inner VideoGridSection grid, whose item clicks are logged under their
 * own event name.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.result.VideoHeadlineListResult;

class ClassifiedViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    VideoGridSection innerList;
    VideoHeadlineListResult.ClassifiedVideos classifiedItem;
    final VideoHeadlineFragment fragment;

    public ClassifiedViewHolder(VideoHeadlineFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        titleView = (TextView) itemView.findViewById(R.id.video_item_title);
        innerList = new VideoGridSection(fragment, (RecyclerView) itemView.findViewById(R.id.video_item_grid), "click_classified_recommend_item");
        // Both the 'more' button and the title read classifiedItem when clicked, so they depend on
        // bind having run first.
        itemView.findViewById(R.id.video_item_more).setOnClickListener(new ClassifiedHeaderClickListener(this, fragment));
        itemView.findViewById(R.id.video_item_title).setOnClickListener(new ClassifiedTitleClickListener(this, fragment));
    }

    public void bind(VideoHeadlineListResult.ClassifiedVideos item) {
        this.classifiedItem = item;
        titleView.setText(classifiedItem.videoType.getName());
        innerList.setVideos(classifiedItem.items);
    }


}
