/*
 * Applies a workshop search reply to WorkRoomSearchActivity. The activity's page counter is
 * advanced on each reply that has items, and reaching 2 replaces the results instead of appending
 * to them. It then shows or hides the empty view, refreshes the adapter and sets searchStarted
 * from the server's paging information.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.workshop.WorkRoomListResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class WorkRoomListCallback2 implements ResultCallback {

    final WorkRoomSearchActivity activity;
    WorkRoomListCallback2(WorkRoomSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object o) {
        handleResult((ApiResponse<WorkRoomListResult>) o);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        // On failure the page counter stays the same, so the next attempt asks for the same page.
        ToastUtil.showShortDirect(activity.activity, message);
        activity.hideLoading();
        activity.listView.onLoadMoreComplete();
    }

    public void handleResult(ApiResponse<WorkRoomListResult> result) {
        // The spinner and loading state end first, so they clear even when the reply is null or
        // has no items.
        activity.listView.onLoadMoreComplete();
        activity.hideLoading();
        if (result == null){
            return;
        }
        WorkRoomListResult searchResults = result.getResult();
        if (searchResults != null && searchResults.items != null) {
            Page page = result.getPage();
            // A page of 1 before the reply becomes 2, which clears earlier results so a new search
            // replaces them. Later pages are appended.
            activity.page = activity.page + 1;
            if (activity.page == 2) {
                activity.results.clear();
            }
            activity.results.addAll(searchResults.items);
            // loadingView is shown only when there are no results at all, so it acts as the
            // empty-result view.
            if (activity.results.size() > 0) {
                activity.loadingView.setVisibility(View.GONE);
            } else {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
            activity.searchAdapter.notifyDataSetChanged();
            // searchStarted is true while pages remain. For example, pageCount 3 with pageIndex 1
            // gives true, and pageIndex 3 gives false.
            if (page.getPageCount() > page.getPageIndex()) {
                activity.searchStarted = true;
            } else {
                activity.searchStarted = false;
            }
        }

    }
}
