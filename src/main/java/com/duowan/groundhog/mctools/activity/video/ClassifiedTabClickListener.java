/*
 * Handles a tap on a category tab by reporting a statistics event for the tapped channel, then
 * asking NewestVideosActivity to switch to that channel.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.util.StatisticsUtil;

class ClassifiedTabClickListener implements AdapterView.OnItemClickListener {
    final NewestVideosActivity activity;
    ClassifiedTabClickListener(NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The event name joins a fixed prefix and the channel id with a pipe; for example, id 7
        // gives click_classified_tab|7.
        StatisticsUtil.reportEvent(activity, "click_classified_tab|" + activity.channels.get(position).getId(), "");
        activity.selectChannel(activity.channels.get(position).getId());
    }
}
