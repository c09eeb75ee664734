/*
 * Receives one page of grouped-video items and appends it to the fragment's list. It clears the
 * loading flag and marks the end of the list once a page comes back empty or shorter than
 * pageSize. Results that arrive after the fragment is detached are ignored.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

class GroupedVideosLoadCallback implements ResultCallback<VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>>> {
    final GroupedVideosFragment fragment;
    final int pageSize;

    GroupedVideosLoadCallback(GroupedVideosFragment fragment, int pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    public void handleResult(VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>> result) {
        // The fragment and adapter are not touched once the fragment is no longer added.
        if (fragment.isAdded()) {
            fragment.loadingMore = false;
            // An empty or missing page ends paging.
            if (result.items == null || result.items.isEmpty()) {
                fragment.noMoreItems = true;
                return;
            }
            // The start position is taken before addAll so the inserted range is correct. For
            // example, with 20 items present and 10 received, positions 20 to 29 are announced.
            int startPos = fragment.groupItems.size();
            fragment.groupItems.addAll(result.items);
            fragment.groupAdapter.notifyItemRangeInserted(startPos, result.items.size());

            // A short page means the server has run out. With pageSize 20 and 12 items received,
            // paging stops after these 12 are appended.
            if (result.items.size() < pageSize) {
                fragment.noMoreItems = true;
            }
        }
    }

    @Override
    public void onApiFailure(int statusCode, String message) {
        // On failure only the loading flag is cleared. noMoreItems stays as it was, so a later
        // scroll can retry.
        if (fragment.isAdded()) {
            fragment.loadingMore = false;
        }
    }

    @Override
    public void onApiSuccess(VideoApiResultWrapper<ArrayList<VideoGroupItemInfo>> result) {
        handleResult(result);
    }
}
