/*
 * Handles a tap on a grouped-video thumbnail. It looks up the tapped item by the holder's current
 * adapter position, logs a statistics event and tells the fragment which article was picked in the
 * current group.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.util.StatisticsUtil;

class GroupedVideoClickListener implements View.OnClickListener {
    final GroupedVideoViewHolder2 holder;
    final GroupedVideosFragment fragment;

    GroupedVideoClickListener(GroupedVideoViewHolder2 holder, GroupedVideosFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to an adapter item, and get(-1)
        // would throw.
        if (position < 0) {
            return;
        }
        VideoGroupItemInfo itemInfo = holder.fragment.groupItems.get(position);
        if (itemInfo != null && itemInfo.article != null) {
            StatisticsUtil.onEvent(
                    holder.fragment.getActivity(), "click_gather_grouped_videos_item", "");
            // The current group's id is passed with the article so the selection is tied to that
            // group.
            holder.fragment.notifyVideoSelectedInGroup(itemInfo.article, holder.fragment.currentGroup.id);
        }
    }
}
