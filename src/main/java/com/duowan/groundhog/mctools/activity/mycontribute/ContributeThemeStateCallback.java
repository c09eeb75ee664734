/*
 * Asks only whether any theme entries exist. The fragment's tabGroup is shown when the result
 * holds at least one item and hidden otherwise, including for a null result or null items. A
 * failure shows the message but leaves tabGroup as it was, and neither path touches the loading
 * indicators.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.util.ToastUtil;

class ContributeThemeStateCallback implements ResultCallback {

    private final ContributeListFragment fragment;

    ContributeThemeStateCallback(ContributeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.activity, message);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        showThemeStateVisibility((ContributeThemeStateListResult)result);
    }

    public void showThemeStateVisibility(ContributeThemeStateListResult result) {
        if (fragment.isAdded()) {
            if (result != null && result.dataItems != null && result.dataItems.size() > 0) {
                fragment.tabGroup.setVisibility(View.VISIBLE);
            } else {
                fragment.tabGroup.setVisibility(View.GONE);
            }
        }
    }
}
