/*
 * Runs when the user confirms a withdrawal: shows a short "withdrawing" toast, then asks the
 * contribute API to withdraw the host activity's resourceId, passing this listener to the
 * CancelOperationCallback that handles the reply.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.activity.dialog.ConfirmCallback;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.ToastUtil;

final class ActivityWithdrawListener implements ConfirmCallback {
    final ActivityDetailsActivity activity;

    ActivityWithdrawListener(ActivityDetailsActivity argAct){
        activity = argAct;
    }

    @Override
    public void onConfirm() {
        ToastUtil.showShortDirect(activity, "正在撤回...");
        ApiClient.getContributeApi().withdrawContribute(activity.resourceId, new CancelOperationCallback(this));
    }
}
