/*
 * Finishes a theme submission. On success it hides progress, re-enables submit and toasts a
 * confirmation, then either closes the details activity or resets the form and shows the review
 * dialog. On failure it hides progress, toasts the message and re-enables submit so the user can
 * retry.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

// 提交上传返回
class SubmitCallback implements ResultCallback {
    final ContributeThemeFragment owner;

    SubmitCallback(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleSubmitResult(ContributeSubmitResult result) {
        if (owner.isAdded()) {
            owner.uploadProgressText.setVisibility(View.GONE);
            owner.submitEnabled = true;
            ToastUtil.showShortDirect(owner.context, owner.getResources().getString(R.string.community_contribute_submit_toast2));
            // When the content was loaded from the server, context must be an
            // ActivityDetailsActivity, since it is cast in order to finish it.
            if (owner.loadFromServer) {
                ((ActivityDetailsActivity) owner.context).finish();
            } else {
                owner.resetForm();
                ContributeHelper.showReviewDialog(owner.context);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (owner.isAdded()) {
            owner.uploadProgressText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(owner.context, msg);
            owner.submitEnabled = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleSubmitResult((ContributeSubmitResult) result);
    }
}
