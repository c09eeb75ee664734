/*
 * Handles the 'newest' shortcut in the banner row: it opens the full newest-videos list through
 * openNewestAll and then logs the click event.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

class NewestClickListener implements View.OnClickListener {
    final BannerViewHolder holder;
    final VideoHeadlineFragment fragment;

    NewestClickListener(BannerViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.openNewestAll();
        StatisticsUtil.logEvent(holder.fragment.getActivity(), "click_newest_video_headline","");
    }
}
