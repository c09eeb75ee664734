/*
 * Handles one page of works from getWorkshopWorks, writing straight into WorkshopWorksFragment's
 * works, pageIndex and hasMore fields. Both outcomes stop the refresh and load-more indicators,
 * and neither does anything once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomWorkListResult;
import com.selbezo.util.ToastUtil;

class WorksLoadCallback implements ResultCallback {
    final WorkshopWorksFragment owner;

    WorksLoadCallback(WorkshopWorksFragment worksfragment) {
        owner = worksfragment;
    }

    public void handleWorksResult(WorkRoomWorkListResult workRoomWorkListResult) {
        if (owner.isAdded()) {
            owner.listView.onLoadMoreComplete();
            owner.refreshListView.onRefreshComplete();
            if (workRoomWorkListResult != null && workRoomWorkListResult.items != null) {
                owner.getView().findViewById(R.id.list_container).setVisibility(View.VISIBLE);
                if (workRoomWorkListResult.items.size() > 0) {
                    // Any non-empty page allows another request; only an empty page stops paging.
                    owner.hasMore = true;
                } else {
                    owner.hasMore = false;
                }
                owner.pageIndex++;
                // pageIndex reaches 2 only when the first page arrives: a refresh sets it to 1,
                // the response raises it to 2, and the old rows are cleared before the new ones
                // are added. The response for page 2 then raises it to 3 and appends.
                if(owner.pageIndex==2){
                    owner.works.clear();
                }
                owner.works.addAll(workRoomWorkListResult.items);
                owner.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // pageIndex is left unchanged on failure, so the next load asks for the same page again.
        if (owner.isAdded()) {
            ToastUtil.showShortDirect(owner.context, msg);
            owner.refreshListView.onRefreshComplete();
            owner.listView.onLoadMoreComplete();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleWorksResult((WorkRoomWorkListResult) result);
    }
}
