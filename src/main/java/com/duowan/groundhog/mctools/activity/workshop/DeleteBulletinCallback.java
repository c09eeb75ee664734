/*
 * Receives the result of a bulletin delete request started by DeleteBulletinConfirmListener and
 * reaches the fragment and bulletin through that parent. On success it drops the bulletin from the
 * fragment's list, refreshes the adapter and notifies a WorkshopHomePageActivity host. Otherwise
 * it toasts any non-blank server message.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DeleteBulletinCallback implements ResultCallback {
    final DeleteBulletinConfirmListener parent;

    DeleteBulletinCallback(DeleteBulletinConfirmListener deletebulletinconfirmlistener) {
        parent = deletebulletinconfirmlistener;
    }

    public void handleDeleteResult(ApiResponse result) {
        // Nothing is done once the fragment is detached, because a response can arrive after that.
        if (parent.owner.isAdded()) {
            if (result != null && result.isSuccess()) {
                // remove(Object) matches by equals, so a bulletin already missing from a reloaded
                // list is simply skipped.
                if (parent.owner.bulletins.contains(parent.bulletin)) {
                    parent.owner.bulletins.remove(parent.bulletin);
                }
                parent.owner.adapter.notifyDataSetChanged();

                if (parent.owner.activity != null && parent.owner.activity instanceof WorkshopHomePageActivity) {
                    WorkshopHomePageActivity activity = (WorkshopHomePageActivity) parent.owner.activity;
                    activity.onBulletinDeleted(parent.owner.workshopId);
                }
            } else if (result != null && !StringUtil.isBlank(result.getMsg())) {
                ToastUtil.showShortDirect(parent.owner.activity, result.getMsg());
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorInfo) {
        // A blank error text shows no toast.
        if (!StringUtil.isBlank(errorInfo)) {
            ToastUtil.showShortDirect(parent.owner.activity, errorInfo);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleDeleteResult((ApiResponse) result);
    }
}
