/*
 * Handles the server's reply to a theme contribution submit from ContributePublishFragment. Like
 * the general submit callback, both paths check that the fragment is still attached, hide the
 * upload status text and set canSubmit back to true. On success this one also marks the host
 * activity's result as RESULT_OK. It then closes the host or clears the draft and shows a thanks
 * dialog naming the theme.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

/**
 * Publish callback for theme
 */
final class ThemeSubmitCallback implements ResultCallback<ContributeSubmitResult> {

    final ContributePublishFragment fragment;

    ThemeSubmitCallback(ContributePublishFragment argFrag) {
        fragment = argFrag;
    }

    @Override
    public void onApiSuccess(ContributeSubmitResult result) {
        onSubmitSuccess(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorDesc) {
        // A reply that arrives after the fragment is detached is dropped, because its views and
        // context may be unusable.
        if(!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        ToastUtil.showShortDirect(fragment.context, errorDesc);
        fragment.canSubmit = true;
    }

    public void onSubmitSuccess(ContributeSubmitResult result) {
        if(!fragment.isAdded()) {
            return;
        }
        fragment.uploadStatusText.setVisibility(View.GONE);
        fragment.canSubmit = true;

        ToastUtil.showShortDirect(fragment.context,
                fragment.getResources().getString(R.string.publish_success));
        // RESULT_OK is set before finishing, so a screen that started this one for a result can
        // see that the submit succeeded.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        if (fragment.loadFromServer) {
            ((ActivityDetailsActivity) fragment.context).finish();
        } else {
            fragment.clearDraft();
            // Uses the fragment's theme field for the name, so theme must be set whenever
            // loadFromServer is false.
            ContributeHelper.showThanksDialog(fragment.context, fragment.theme.themeName);
        }
    }
}
