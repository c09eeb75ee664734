/*
 * Handles the theme validation reply for ContributeSkinFragment2 before the cover upload. Success
 * stores the returned token in sessionKey, or null for a null reply, then shows the uploading text
 * and calls uploadCover. Failure shows the server message and sets canSubmit to true, leaving the
 * uploading text alone. Nothing runs once the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.util.ToastUtil;

class ThemeValidateCallback3 implements ResultCallback<ContributeThemeValidateResult> {
    final ContributeSkinFragment2 fragment;

    ThemeValidateCallback3(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onApiSuccess(ContributeThemeValidateResult result) {
        onThemeValidated(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.canSubmit = true;
    }

    public void onThemeValidated(ContributeThemeValidateResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        if (result != null) {
            String selbezoToken = result.selbezoToken;
            fragment.sessionKey = selbezoToken;
        } else {
            fragment.sessionKey = null;
        }
        fragment.uploadingText.setVisibility(View.VISIBLE);
        fragment.uploadCover();
    }
}
