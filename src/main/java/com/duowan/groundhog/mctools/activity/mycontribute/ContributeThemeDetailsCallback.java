/*
 * Loads theme details for ContributePublishFragment. On success loading is hidden and the result's
 * resources are handed to showThemeResource. A null result skips that call and still hides
 * loading. On failure loading is hidden and the message is toasted. A detached fragment ignores
 * the response in every case.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.util.ToastUtil;

/**
 * 主题详情回调
 */
class ContributeThemeDetailsCallback implements ResultCallback {

    final ContributePublishFragment fragment;

    ContributeThemeDetailsCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleThemeDetails((ContributeThemeDetailsResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        // On failure loading is hidden and the message is shown.
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, message);
        }
    }

    public void handleThemeDetails(ContributeThemeDetailsResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            if (result != null) {
                fragment.showThemeResource(result.resources);
            }
        }
    }
}
