/*
 * Handles a tap on a grid entry. It looks up the holder's current adapter position in the
 * fragment's gridItems, and for an entry with an article it records a statistics event and passes
 * the article to notifyVideoSelected.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.util.StatisticsUtil;

class VideoItemClickListener implements View.OnClickListener {

    final TitleViewHolder holder;

    final GroupedVideosFragment fragment;

    VideoItemClickListener(TitleViewHolder holder, GroupedVideosFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The position is read at tap time, so it follows the holder after rebinding.
        VideoGroupItemInfo item = holder.fragment.gridItems.get(holder
                .getAdapterPosition());
        if (item != null && item.article != null) {
            StatisticsUtil.recordEvent(holder.fragment.getActivity(), "click_select_grouped_videos_item", "");
            holder.fragment.notifyVideoSelected(item.article);
        }

    }

}
