/*
 * Receives the auth check result for ContributePublishFragment. On success it hides loading and
 * fills the version list from the result. On failure it hides loading, toasts the message and
 * makes both the network error layout and the content layout visible. Every branch first checks
 * isAdded, so a response that arrives after the fragment is detached changes nothing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.util.ToastUtil;

/**
 * 授权校验回调
 */
class ContributeCheckAuthCallback implements ResultCallback {

    final ContributePublishFragment fragment;

    ContributeCheckAuthCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleCheckAuth((ContributeCheckAuthResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, message);

            fragment.networkErrorLayout.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
            if (fragment.networkErrorText != null) {
                fragment.networkErrorText.setText(message);
            }
        }
    }

    public void handleCheckAuth(ContributeCheckAuthResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();

            // Version items are set only when the result carries attrBb and the fragment's list is
            // still empty, so a repeated check never replaces a list that is already filled.
            if (result.attrBb != null && fragment.versionItems.size() == 0) {
                fragment.setVersionItems(result.attrBb);
            }
        }
    }
}
