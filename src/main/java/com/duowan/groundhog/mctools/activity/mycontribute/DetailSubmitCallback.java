/*
 * Receives the server's reply to a contribution submitted from a ContributeFragment and ends the
 * in-progress state. On success it either clears the local draft and thanks the user or closes the
 * details screen. Both outcomes allow submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;
import android.view.View;
import android.app.Activity;

class DetailSubmitCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.ContributeFragment fragment;

    DetailSubmitCallback(com.duowan.groundhog.mctools.activity.mycontribute.ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onSubmitDone(ContributeSubmitResult result) {
        // Skipped once the fragment is no longer attached, since its views and resources could not
        // be used.
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            fragment.canSubmit = true;
            ToastUtil.showShortDirect(fragment.context, fragment.getResources().getString(R.string.detail_submit_callback_text));
            fragment.getActivity().setResult(Activity.RESULT_OK);
            // A draft not loaded from the server is discarded after submission; otherwise the
            // context must be an ActivityDetailsActivity, which is finished.
            if (!fragment.loadFromServer) {
                fragment.clearDraft();
                ContributeDraftUtil.showThanksDialog(fragment.context, fragment.theme.themeName);
            } else {
                ((ActivityDetailsActivity) fragment.context).finish();
            }
            // The temporary cover is deleted on both branches.
            fragment.deleteTempCover();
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
