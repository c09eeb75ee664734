/*
 * Loads the next page of one channel in NewestVideosActivity when its list is scrolled to the last
 * loaded video.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.widget.AbsListView;

class VideoListScrollListener implements AbsListView.OnScrollListener {

    final NewestVideosActivity activity;
    final int position;

    VideoListScrollListener(final NewestVideosActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        final long groupId = activity.channels.get(position).getId().intValue();
        final VideoListState videoListState = activity.channelStates.get(groupId);
        // With rows 10 to 14 showing and 15 videos loaded, 10 + 5 == 15 fires a load. A channel
        // with no state yet is skipped.
        if (videoListState != null && firstVisibleItem + visibleItemCount == videoListState.videos.size()) {
            activity.loadChannelPage(position);
        }
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }
}
