/*
 * Receives one page of videos for a single category of NewestVideosActivity and appends it to that
 * category's VideoListState. If the category's ListView currently exists in the pager, it pushes
 * the merged list into that view's adapter. The loading flag is cleared on success or failure so
 * that another page can be requested. The state is marked ended on an empty page or on a page
 * shorter than 12. Replies that arrive after the activity has lost its context touch nothing.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.widget.ListView;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

class NewestVideosLoadCallback implements ResultCallback {
    final NewestVideosActivity activity;
    final VideoListState adapterHolder;
    final long categoryId;
    NewestVideosLoadCallback(NewestVideosActivity activity, VideoListState adapterHolder, long categoryId) {
        this.activity = activity;
        this.adapterHolder = adapterHolder;
        this.categoryId = categoryId;
    }

    public void onVideosLoaded(VideoApiResultWrapper<ArrayList<VideoSimpleInfo>> response) {
        if (activity.attachedContext == null) {
            return;
        }

        adapterHolder.loading = false;
        ArrayList<VideoSimpleInfo> videos = adapterHolder.videos;
        if (response.items == null || response.items.isEmpty()) {
            adapterHolder.ended = true;
            return;
        }

        videos.addAll(response.items);
        // A linear search for the category id; if the id is not found, the index becomes -1 and no
        // view is refreshed, although the videos have already been appended.
        int categoryIndex = 0;
        for (;categoryIndex < activity.channels.size(); ++categoryIndex) {
            if (activity.channels.get(categoryIndex).getId() == categoryId) {
                break;
            }
        }
        if (categoryIndex >= activity.channels.size()) {
            categoryIndex = -1;
        }
        if (categoryIndex != -1) {
            // Pages are found by tag, so each ListView must be tagged with its category id; a page
            // that is not currently created gives null, and then only the stored list is updated.
            ListView listView = (ListView)activity.channelPager.findViewWithTag(categoryId);
            if (listView != null) {
                VideoListAdapter adapter = (VideoListAdapter) listView.getAdapter();
                adapter.setVideos(videos);
                adapter.notifyDataSetChanged();
            }
        }

        // A page with fewer than 12 items, for example 8, marks the category ended.
        if (response.items.size() < 12) {
            adapterHolder.ended = true;
        }
    }

    @Override
    public void onApiFailure(int httpStatus, String message) {
        if (activity.attachedContext == null) {
            return;
        }

        adapterHolder.loading = false;
    }

    @Override
    public void onApiSuccess(Object res) {
        // Only the wrapper type is checked at runtime; the element type is assumed.
        onVideosLoaded((VideoApiResultWrapper<ArrayList<VideoSimpleInfo>>) res);
    }
}
