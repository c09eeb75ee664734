/*
 * Delivers a theme-details API result to the contribute fragment, acting only while the fragment
 * is attached. Success hides loading and hands the result's resources to showThemeResource.
 * Failure hides loading and toasts the message.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.util.ToastUtil;

class ThemeDetailsCallback2 implements ResultCallback {
    final ContributeFragment fragment;

    ThemeDetailsCallback2(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleThemeDetails(final ContributeThemeDetailsResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            // A null result only hides loading, and nothing is shown.
            if (result != null) fragment.showThemeResource(result.resources);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        // A failure hides the loading view and toasts the message.
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleThemeDetails((ContributeThemeDetailsResult) result);
    }
}
