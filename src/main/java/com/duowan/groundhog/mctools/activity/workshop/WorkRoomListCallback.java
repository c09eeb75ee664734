/*
 * Applies one page of workshop list results to its fragment and does nothing once the fragment is
 * no longer added. When added, both outcomes end the load-more and pull-to-refresh indicators.
 * Success with a non-null list sets hasMore from whether the page had items, advances the page and
 * appends the items. Failure only shows the message, leaving the page and the list unchanged.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.util.ToastUtil;

class WorkRoomListCallback implements ResultCallback {
    final WorkRoomListFragment fragment;

    WorkRoomListCallback(WorkRoomListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleListResult(WorkRoomListResult result) {
        if (fragment.isAdded()) {
            fragment.listView.onLoadMoreComplete();
            fragment.refreshListView.onRefreshComplete();
            if (!(result == null || result.items == null)) {
                if (result.items.size() > 0) {
                    fragment.hasMore = true;
                } else {
                    fragment.hasMore = false;
                }
                // After a refresh the page is 1, so the first reply makes it 2 and clears the old
                // rows; the next reply makes it 3 and appends. An empty page still advances the
                // counter.
                fragment.page++;
                // The first page after a refresh replaces the old list
                if (fragment.page == 2) {
                    fragment.workshops.clear();
                }
                fragment.workshops.addAll(result.items);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.refreshListView.onRefreshComplete();
            fragment.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleListResult((WorkRoomListResult) result);
    }
}
