/*
 * Handles the play-records shortcut in the banner row by logging its click event and then starting
 * VideoPlayRecordsActivity from the owning fragment.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class PlayRecordsClickListener2 implements View.OnClickListener {
    final BannerViewHolder holder;
    final VideoHeadlineFragment fragment;

    PlayRecordsClickListener2(BannerViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(holder.fragment.getActivity(), "click_video_play_records","");
        // The intent is built against the fragment's activity, so the fragment must be attached
        // when the click arrives.
        Intent intent = new Intent(holder.fragment.getActivity(), VideoPlayRecordsActivity.class);
        holder.fragment.startActivity(intent);
    }
}
