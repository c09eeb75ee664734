/*
 * Finishes a theme submission and reports it to the hosting activity. On success it hides
 * progress, re-enables submit, toasts, sets RESULT_OK, then closes the details activity or resets
 * the form and shows the thanks dialog. On failure it hides progress, toasts the message and
 * re-enables submit.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

// 上传返回结果
class SubmitResultCallback implements ResultCallback {
    final ContributeThemeFragment owner;

    SubmitResultCallback(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleSubmitResult(ContributeSubmitResult result) {
        if (owner.isAdded()) {
            owner.uploadProgressText.setVisibility(View.GONE);
            owner.submitEnabled = true;
            ToastUtil.showShortDirect(owner.context, owner.getResources().getString(R.string.community_contribute_submit_toast2));
            // RESULT_OK is set before the branch, so the caller sees success whether the activity
            // closes now or later.
            owner.getActivity().setResult(Activity.RESULT_OK);
            if (owner.loadFromServer) {
                ((ActivityDetailsActivity) owner.context).finish();
            } else {
                owner.resetForm();
                // owner.theme must be non-null here, because its name goes into the thanks dialog.
                ContributeHelper.showThanksDialog(owner.context, owner.theme.themeName);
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
