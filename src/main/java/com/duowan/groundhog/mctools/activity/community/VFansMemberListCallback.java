/*
 * Appends one page of activity members to the list. Either outcome first hides the loading view
 * when page 1 was requested and ends the list's load-more state. A null or unsuccessful reply only
 * shows a fixed toast, while a non-empty page is added to members and decides hasMore from its
 * size.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.VfansMemberResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class VFansMemberListCallback
implements ResultCallback {
    final VFansActivitymemberActivity activity;

    VFansMemberListCallback(VFansActivitymemberActivity vFansActivitymemberActivity) {
        this.activity = vFansActivitymemberActivity;
    }

    public void handleMemberResponse(ApiResponse<VfansMemberResult> apiResponse) {
        if (!(this.activity.context == null || this.activity.isFinishing())) {
            // Only a pageIndex of 1 hides the loading view, but every page calls onLoadComplete.
            if (this.activity.pageIndex == 1) {
                this.activity.hideLoading();
            }
            this.activity.listView.onLoadComplete();
            // A null reply counts as a failure and gets the same fixed toast, not a server
            // message.
            if (apiResponse == null || !apiResponse.isSuccess()) {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), "\u8bf7\u6c42\u5931\u8d25");
                return;
            }
            if (apiResponse.isSuccess()) {
                // An empty page adds nothing and leaves hasMore unchanged.
                if (apiResponse.getResult() != null && apiResponse.getResult().items != null && apiResponse.getResult().items.size() > 0) {
                    // A page under 20 items counts as the last one: 15 items set hasMore to false,
                    // while exactly 20 keep it true so another page may be asked for.
                    if (apiResponse.getResult().items.size() < 20) {
                        this.activity.hasMore = false;
                    } else {
                        this.activity.hasMore = true;
                    }
                    // Items are appended to what is already in members, and nothing here clears
                    // the list for page 1.
                    this.activity.members.addAll(apiResponse.getResult().items);
                    this.activity.adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtil.showShortDirect(this.activity.getApplicationContext(), apiResponse.getMsg());
            }
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        // Failure gets the same loading cleanup as a reply, then toasts the error text.
        if (!(this.activity.context == null || this.activity.isFinishing())) {
            if (this.activity.pageIndex == 1) {
                this.activity.hideLoading();
            }
            this.activity.listView.onLoadComplete();
            ToastUtil.showShortDirect(this.activity.getApplicationContext(), string);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleMemberResponse((ApiResponse)object);
    }
}
