/*
 * Applies one page of rooms to WorkshopListFragment. It ends both the refresh and load-more
 * indicators, updates hasMore and page, appends the items to the shared rooms list and notifies
 * the adapter. None of this runs once the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.util.ToastUtil;

class WorkRoomListCallback3 implements ResultCallback {
    final WorkshopListFragment fragment;

    WorkRoomListCallback3(WorkshopListFragment fragment) {
        this.fragment = fragment;
    }
    void handleResult(WorkRoomListResult result) {
        if (fragment.isAdded()) {
            fragment.listView.onLoadMoreComplete();
            fragment.refreshListView.onRefreshComplete();
            if (result != null) {
                if (result.items != null) {
                    fragment.getView().findViewById(R.id.rank_layout).setVisibility(View.VISIBLE);
                    if (result.items.size() > 0) {
                        fragment.hasMore = true;
                    } else {
                        fragment.hasMore = false;
                    }
                    // The page advances after every non-null items list, even an empty one. On the
                    // first page after a reset, page goes from 1 to 2 and the old rooms are
                    // cleared first, so a refresh replaces the list instead of appending to it.
                    fragment.page++;
                    if (fragment.page == 2) {
                        fragment.rooms.clear();
                    }
                    fragment.rooms.addAll(result.items);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, errorMessage);
            fragment.refreshListView.onRefreshComplete();
            fragment.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResult((WorkRoomListResult) result);
    }
}
