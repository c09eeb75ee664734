/*
 * Applies a works-list reply to PersonalWorksFragment. It ends the spinners, sets hasMore from
 * whether the page had items, advances pageIndex, then replaces or extends works before notifying
 * the adapter. A failure shows the server's message and ends the spinners.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.util.ToastUtil;

class WorkListCallback implements ResultCallback {
    final PersonalWorksFragment fragment;

    WorkListCallback(PersonalWorksFragment f) {
        fragment = f;
    }

    @Override
    public void onApiSuccess(Object o) {
        handleResult((WorkRoomWorkListResult )o);
    }

    public void handleResult(WorkRoomWorkListResult result) {
        // A reply that arrives after the fragment has left its activity changes nothing.
        if(!fragment.isAdded()) {
            return;
        }
        // The spinners end before the null check, so they stop even when the reply has no items
        // list.
        fragment.listView.onLoadMoreComplete();
        fragment.refreshLayout.onRefreshComplete();

        if (result == null || result.items == null) {
            return;
        }
        // Any item means another page may follow. An empty page sets hasMore to false, which stops
        // further load-more requests.
        if (result.items.size() > 0) {
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
        // pageIndex reaching 2 means page 1 just arrived, so the old list is cleared first. For
        // example, a refresh sets pageIndex to 1 and the reply moves it to 2 and replaces works;
        // the next reply moves it to 3 and appends.
        fragment.pageIndex = fragment.pageIndex + 1;
        if (fragment.pageIndex == 2) {
            fragment.works.clear();
        }

        fragment.works.addAll(result.items);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if(!fragment.isAdded()) {
            return;
        }
        // pageIndex and hasMore stay the same on failure, so the next attempt asks for the same
        // page.
        ToastUtil.showShortDirect(fragment.context, message);
        fragment.refreshLayout.onRefreshComplete();
        fragment.listView.onLoadMoreComplete();
        return;
    }
}
