/*
 * Receives one page of collection groups for VideoCollectionListActivity, appends it to the
 * activity's collections and updates the paging flags. Results that arrive once attachedContext is
 * null are dropped.
 */
package com.duowan.groundhog.mctools.activity.video;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.result.VideoApiResultWrapper;

import java.util.ArrayList;

class VideoGroupsApiCallback implements ResultCallback {

    final VideoCollectionListActivity activity;

    VideoGroupsApiCallback(final VideoCollectionListActivity activity) {
        this.activity = activity;
    }

    public void onGroupsLoaded(VideoApiResultWrapper<ArrayList<VideoGroupInfo>> data) {
        if (activity.attachedContext == null) {
            return;
        }

        // loadingMore is cleared on success and on failure alike.
        activity.loadingMore = false;

        if (data.items == null || data.items.isEmpty()) {
            activity.noMoreItems = true;
        } else {
            // New rows are announced starting at the old size: with 24 loaded and a page of 12,
            // they fill positions 24 to 35. A page shorter than 12, or an empty one, marks the
            // end.
            int size = activity.collections.size();
            activity.collections.addAll(data.items);
            activity.collectionAdapter.notifyItemRangeInserted(size, data.items.size());
            if (data.items.size() < 12) {
                activity.noMoreItems = true;
            }
        }
    }

    @Override
    public void onApiFailure(int code, String msg) {
        if (activity.attachedContext != null) {
            activity.loadingMore = false;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        onGroupsLoaded((VideoApiResultWrapper<ArrayList<VideoGroupInfo>>) result);
    }
}
