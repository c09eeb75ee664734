/*
 * Fills the skin fragment with the details of an existing resource and hides loading on both
 * success and failure.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.util.ToastUtil;

// 主题详情返回
class ThemeDetailsCallback implements ResultCallback {
    final ContributeSkinFragment fragment;

    ThemeDetailsCallback(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    public void handleThemeDetails(ContributeThemeDetailsResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            // A null result hides loading and leaves the form as it is.
            if (result != null) {
                fragment.showResource(result.resources);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // Failure leaves the form untouched and shows only a toast, with no error layout.
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, msg);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleThemeDetails((ContributeThemeDetailsResult) result);
    }
}
