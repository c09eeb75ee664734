/*
 * Handles loading the data the edit screen needs before the user can contribute. On failure it
 * hides loading, shows the error in a toast and in the network error layout, and reveals the back
 * button. On success it applies the version list if there is one, shows or hides the cover layout
 * by the canContribute flag, then loads the draft and refreshes the attribute text.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.util.ToastUtil;

class EditLoadCallback implements ResultCallback {
    final ContributeFragment2 fragment;

    EditLoadCallback(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleEditResult((ContributeEditResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        ToastUtil.showShortDirect(fragment.context, errorMessage);
        fragment.networkErrorLayout.setVisibility(View.VISIBLE);
        fragment.getView().findViewById(R.id.backBtn).setVisibility(View.VISIBLE);
        // networkErrorText can be null, so it is only filled when it exists.
        if (fragment.networkErrorText != null) {
            fragment.networkErrorText.setText(errorMessage);
        }
    }

    public void handleEditResult(ContributeEditResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // A null result leaves the form untouched once loading has been hidden.
        if (result == null) {
            return;
        }
        if (result.attrBb != null) {
            fragment.setVersionList(result.attrBb);
        }
        // Only the values 1 and 0 change the cover layout; any other value keeps its current
        // visibility.
        if (result.canContribute == 1) {
            fragment.coverLayout.setVisibility(View.VISIBLE);
        } else if (result.canContribute == 0) {
            fragment.coverLayout.setVisibility(View.GONE);
        }
        fragment.loadDraft();
        fragment.refreshAttributeText();
    }
}
