/*
 * Logs the collection-list click event and then starts VideoCollectionListActivity from the
 * fragment that owns the banner row, whose shortcut button this listener is attached to.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Intent;
import android.view.View;

import com.selbezo.util.StatisticsUtil;

class CollectionClickListener implements View.OnClickListener {
    final BannerViewHolder holder;
    final VideoHeadlineFragment fragment;

    CollectionClickListener(BannerViewHolder holder, VideoHeadlineFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtil.logEvent(holder.fragment.getActivity(), "click_video_collection_list","");
        Intent intent = new Intent(holder.fragment.getActivity(), VideoCollectionListActivity.class);
        holder.fragment.startActivity(intent);
    }
}
