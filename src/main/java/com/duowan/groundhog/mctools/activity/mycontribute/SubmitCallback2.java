/*
 * Handles the reply to a map submitted without a theme. On success it ends the in-progress state,
 * shows the success toast, discards the draft, opens the review dialog and calls publishUpload. On
 * failure it hides the status line and shows the server message. Either way, submitting is allowed
 * again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class SubmitCallback2 implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    SubmitCallback2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onSubmitDone(ContributeSubmitResult result) {
        // Acts only while the fragment is attached, so a reply that arrives after the user has
        // left does not touch its views.
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            fragment.canSubmit = true;
            ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.detail_submit_callback_text));
            fragment.clearDraft();
            ContributeDraftUtil.showReviewDialog(fragment.context);
            fragment.publishUpload();
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onSubmitDone((ContributeSubmitResult) result);
    }
}
