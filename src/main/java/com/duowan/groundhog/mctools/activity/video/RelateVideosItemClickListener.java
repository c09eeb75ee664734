/*
 * Logs a statistics event for each tap on a related video. When the fragment has a listener, it
 * also reports the tapped video from the fragment's videos list.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.util.StatisticsUtil;

class RelateVideosItemClickListener implements AdapterView.OnItemClickListener {

    final RelateVideosFragment fragment;

    RelateVideosItemClickListener(final RelateVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatisticsUtil.onEvent(fragment.getActivity(), "click_relate_videos_item",
                "");

        if (fragment.listener != null) {
            // The row position indexes videos directly, so the rows must match that list one to
            // one.
            fragment.listener.onVideoSelected(fragment.videos.get(position));
        }
    }
}
