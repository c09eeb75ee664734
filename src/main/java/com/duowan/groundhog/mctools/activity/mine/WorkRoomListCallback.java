/*
 * Handles each page reply for FollowedWorkRoomFragment's list. A reply with items appends them,
 * advances page and keeps hasMore true. An empty reply or a failure leaves page unchanged and sets
 * hasMore to false, and shows the empty text if nothing has loaded yet.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.util.ToastUtil;

class WorkRoomListCallback implements ResultCallback {
    final FollowedWorkRoomFragment fragment;

    WorkRoomListCallback(FollowedWorkRoomFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResult(WorkRoomListResult workroomlistresult) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            // hasMore is set to false for every reply, and only a non-empty page sets it back, so
            // a null result also ends paging.
            fragment.hasMore = false;
            fragment.listView.onLoadComplete();
            if (workroomlistresult != null && workroomlistresult.items != null) {
                // Example: after a 20-item reply to page 1, page becomes 2. An empty reply after
                // that leaves page at 2 and hasMore false.
                if (workroomlistresult.items.size() > 0) {
                    fragment.hasMore = true;
                    fragment.page++;
                } else if (fragment.workRooms.size() == 0) {
                    fragment.showEmptyState();
                } else {
                    fragment.hideEmptyState();
                }
                // Appending an empty list adds nothing, so this runs for every non-null result.
                fragment.workRooms.addAll(workroomlistresult.items);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            fragment.hasMore = false;
            fragment.listView.onLoadComplete();
            ToastUtil.showShort(fragment.context.getApplicationContext(), errorMessage);
            if (fragment.workRooms.size() == 0) {
                fragment.showEmptyState();
            } else {
                fragment.hideEmptyState();
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResult((WorkRoomListResult) result);
    }
}
