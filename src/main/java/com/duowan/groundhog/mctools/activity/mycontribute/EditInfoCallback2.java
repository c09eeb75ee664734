/*
 * Applies the edit info loaded for ContributeSkinFragment2. Success hides the loading view and
 * fills the type list. It sets the cover area, info text and coolingDown from canContribute, then
 * restores the draft and refreshes the category. Failure hides loading, shows the server message
 * and reveals the error layout with its reload button, writing the message into errorText when
 * that view exists.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.util.ToastUtil;

class EditInfoCallback2 implements ResultCallback<ContributeEditResult> {
    final ContributeSkinFragment2 fragment;

    EditInfoCallback2(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onApiSuccess(ContributeEditResult result) {
        onEditInfoLoaded(result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        ToastUtil.showShortDirect(fragment.context, errorMsg);
        fragment.errorLayout.setVisibility(View.VISIBLE);
        fragment.getView().findViewById(R.id.reload_skin).setVisibility(View.VISIBLE);
        if (fragment.errorText != null) {
            fragment.errorText.setText(errorMsg);
        }
    }

    public void onEditInfoLoaded(ContributeEditResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.hideLoading();
        // A null reply leaves the form as it is, with no draft restore and no category refresh.
        if (result == null) {
            return;
        }
        if (result.types != null) {
            fragment.setTypeList(result.types);
        }
        // A value of 1 shows the cover area and 0 hides it. A value of 2 shows it plus the
        // contributeInfo text and sets coolingDown. Any other value leaves the views and
        // coolingDown unchanged.
        if (result.canContribute == 1) {
            fragment.coverArea.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.info_text).setVisibility(View.GONE);
            fragment.coolingDown = false;
        } else if (result.canContribute == 0) {
            fragment.coverArea.setVisibility(View.GONE);
            fragment.getView().findViewById(R.id.info_text).setVisibility(View.GONE);
            fragment.coolingDown = false;
        } else if (result.canContribute == 2) {
            fragment.coverArea.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.info_text).setVisibility(View.VISIBLE);
            ((TextView) fragment.getView().findViewById(R.id.info_text)).setText(result.contributeInfo);
            fragment.coolingDown = true;
        }
        fragment.restoreDraft();
        fragment.refreshCategory();
    }
}
