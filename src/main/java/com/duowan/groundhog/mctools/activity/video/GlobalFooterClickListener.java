/*
 * Attached to the global section's title; it logs the same event as the 'more' button and opens
 * the newest-videos screen through fragment.openNewest.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

class GlobalFooterClickListener implements View.OnClickListener {
    final GlobalViewHolder holder;
    final VideoHeadlineFragment fragment;

    GlobalFooterClickListener(GlobalViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(holder.fragment.getActivity(),
                "click_global_recommend_more","");
        holder.fragment.openNewest();
    }
}
