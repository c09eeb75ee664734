/*
 * View holder for sub reply rows that adds sub reply views to the topic row fields it inherits; it
 * keeps its own reference to the activity in activity2.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.TextView;

class SubReplyViewHolder extends TopicViewHolder2 {
    /**
     * Holds the same activity passed to the parent constructor.
     */
    final VFansTopicDetailActivity activity2;
    public View subDivider;
    public TextView subContentView;
    public TextView reportView;
    public TextView subNameView;
    public TextView shareCountView;
    public TextView subTimeView;
    public TextView subLikeView;
    public TextView subTitleView;

    SubReplyViewHolder(VFansTopicDetailActivity activity2) {
        super(activity2);
        this.activity2 = activity2;
    }
}
