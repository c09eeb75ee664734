/*
 * Handles a tap on an episode item. It looks up the item in the fragment's relatedItems, logs a
 * statistics event and notifies the fragment of the chosen article.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.util.StatisticsUtil;

class IndexVideoClickListener implements View.OnClickListener {
    final IndexVideoViewHolder holder;
    final GroupedVideosFragment fragment;

    IndexVideoClickListener(IndexVideoViewHolder holder, GroupedVideosFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so the item matches what is currently bound to this
        // holder.
        VideoGroupItemInfo itemInfo = holder.fragment.relatedItems.get(holder.getAdapterPosition());
        if (itemInfo != null && itemInfo.article != null) {
            StatisticsUtil.onEvent(holder.fragment.getActivity(), "click_index_grouped_videos_item", "");
            // Unlike the grouped list, no group id is passed here.
            holder.fragment.notifyVideoSelected(itemInfo.article);
        }
    }
}
