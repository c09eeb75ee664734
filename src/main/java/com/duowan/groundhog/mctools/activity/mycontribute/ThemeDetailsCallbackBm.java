/*
 * Fills the theme fragment's form with a fetched resource through fillThemeResource. Loading is
 * hidden on both outcomes, and replies after detachment are ignored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.util.ToastUtil;

// 主题详情返回
class ThemeDetailsCallbackBm implements ResultCallback {
    final ContributeThemeFragment owner;

    ThemeDetailsCallbackBm(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleThemeDetails(ContributeThemeDetailsResult result) {
        if (owner.isAdded()) {
            owner.hideLoading();
            // A null result only hides loading, and the form keeps its current values.
            if (result != null) {
                owner.fillThemeResource(result.resources);
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        // Failure hides loading and shows a toast.
        if (owner.isAdded()) {
            owner.hideLoading();
            ToastUtil.showShortDirect(owner.context, msg);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleThemeDetails((ContributeThemeDetailsResult) result);
    }
}
