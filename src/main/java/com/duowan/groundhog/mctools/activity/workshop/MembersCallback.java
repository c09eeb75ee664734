/*
 * Applies one page of studio members to the member screen: it ends the loading state, merges the
 * page into the activity's members list, re-sorts with the member comparator and refreshes the
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.workshop.WorkRoomMemebersResult;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Collections;

class MembersCallback implements ResultCallback {
    final WorkRoomMemberManagerActivity activity;

    MembersCallback(WorkRoomMemberManagerActivity activity) {
        this.activity = activity;
    }

    public void handleResult(WorkRoomMemebersResult memberResult) {
        activity.hideLoading();
        // hasMore is cleared first and set again only when the page brings items, so an empty page
        // stops further loading.
        activity.hasMore = false;
        activity.listView.onLoadComplete();
        if (memberResult != null) {
            // Page 1 replaces the list and later pages append; 20 items on page 1 replace the list
            // and move pageIndex to 2, while an empty page leaves pageIndex unchanged.
            if(activity.pageIndex == 1){
                activity.members.clear();
            }
            if(memberResult.items != null && memberResult.items.size() >0 ){
                activity.members.addAll(memberResult.items);
                activity.pageIndex++;
                activity.hasMore = true;
            }
            Collections.sort(activity.members, activity.memberComparator);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg){
        activity.listView.onLoadComplete();
        activity.hideLoading();
        activity.hasMore = false;
        if (!StringUtil.isBlank(errorMsg)) {
            ToastUtil.showShort(activity.activity.getApplicationContext(), errorMsg);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleResult((WorkRoomMemebersResult)data);
    }
}
