/*
 * Attached to the global section's 'more' button; it logs the global-recommend event and opens the
 * newest-videos screen, exactly as the title listener does.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.selbezo.util.StatisticsUtil;

class GlobalMoreClickListener implements View.OnClickListener {
    final GlobalViewHolder holder;
    final VideoHeadlineFragment fragment;

    GlobalMoreClickListener(GlobalViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(holder.fragment.getActivity(), "click_global_recommend_more","");
        holder.fragment.openNewest();
    }
}
