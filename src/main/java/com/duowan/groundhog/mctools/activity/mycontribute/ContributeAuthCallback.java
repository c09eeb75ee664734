/*
 * Applies the result of an auth-check API call to the contribute fragment, and does so only while
 * the fragment is still attached. On success it hides the loading view and fills the map-type list
 * once. On failure it hides loading, toasts the message, and shows both the network-error layout
 * and the contribute layout.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.util.ToastUtil;

class ContributeAuthCallback implements ResultCallback {
    final ContributeFragment fragment;

    ContributeAuthCallback(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleAuthResult(final ContributeCheckAuthResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            // Types are set only while the fragment's list is empty, so a later response never
            // replaces a list that is already filled.
            if (result.getTypes() != null && fragment.mapTypes.size() == 0) {
                fragment.setMapTypes(result.getTypes());
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.networkErrorLayout.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.contribute_layout).setVisibility(View.VISIBLE);
            if (fragment.networkErrorText != null) {
                fragment.networkErrorText.setText(message);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleAuthResult((ContributeCheckAuthResult) result);
    }
}
