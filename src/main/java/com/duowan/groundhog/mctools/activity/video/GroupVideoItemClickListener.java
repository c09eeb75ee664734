/*
 * Opens the video a user taps in one channel's list, reading it from that channel's VideoListState
 * by the tapped row position.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.video.VideoSimpleInfo;

class GroupVideoItemClickListener implements AdapterView.OnItemClickListener {
    final NewestVideosActivity activity;
    final long groupId;

    GroupVideoItemClickListener(final NewestVideosActivity activity, final long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A state must exist for groupId, and its videos must line up with the list rows, since
        // position indexes videos directly.
        VideoListState videoListState = activity.channelStates.get(groupId);
        VideoSimpleInfo videoInfo = videoListState.videos.get(position);
        activity.openVideo(videoInfo);
    }
}
