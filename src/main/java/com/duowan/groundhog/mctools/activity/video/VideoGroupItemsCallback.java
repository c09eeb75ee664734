/*
 * Completes a VideoGroupFragment.loadMore request. It always clears the loading flag, appends a
 * non-empty page to the fragment's items and hands the list to the adapter. It marks the end when
 * a page is empty or shorter than requested.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

class VideoGroupItemsCallback implements ResultCallback {
    final VideoGroupFragment fragment;
    final int pageIndex;

    VideoGroupItemsCallback(VideoGroupFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    public void onItemsLoaded(VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>> response) {
        fragment.loading = false;
        if (response.items == null || response.items.isEmpty()) {
            fragment.reachedEnd = true;
            return;
        }

        // pageIndex holds the requested page size: asking for 10 and receiving 7 appends the 7 and
        // sets reachedEnd.
        if (response.items.size() < pageIndex) {
            fragment.reachedEnd = true;
        }
        fragment.items.addAll(response.items);
        // Requires the list view from onCreateView to exist when the reply arrives.
        GroupedVideosAdapter2 adapter = (GroupedVideosAdapter2)fragment.listView.getAdapter();
        adapter.setItems(fragment.items);
    }

    @Override
    public void onApiFailure(int httpStatus, String message) {
        fragment.loading = false;
    }

    @Override
    public void onApiSuccess(Object res) {
        onItemsLoaded((VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>) res);
    }
}
