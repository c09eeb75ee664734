/*
 * Applies the server's edit info to the map contribution form. It fills the type list, records
 * whether add-ons are allowed and their id, and sets the map panel and the tips text from
 * canContribute. It then restores and refreshes the draft. A failure instead shows the error
 * layout and the btn_conect view.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class EditInfoCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    EditInfoCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onEditInfoLoaded(ContributeEditResult result) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            if (result != null) {
                // Types are filled in only while the list is still empty, so a later reply does
                // not replace items the user may already have checked.
                if (result.types != null && fragment.typeItems.size() == 0) {
                    fragment.setTypeItems(result.types);
                }
                if (result.canAddOns == 1) {
                    fragment.addonAllowed = true;
                } else {
                    fragment.addonAllowed = false;
                }
                fragment.addonId = result.addonsId;
                // canContribute 1 shows the panel with no tip, 0 hides both, and 2 shows the panel
                // plus the tip text and sets inCooldown; any other value leaves the views and the
                // flag as they were.
                if (result.canContribute == 1) {
                    fragment.mapPanel.setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.tips_disable).setVisibility(View.GONE);
                    fragment.inCooldown = false;
                } else if (result.canContribute == 0) {
                    fragment.mapPanel.setVisibility(View.GONE);
                    fragment.getView().findViewById(R.id.tips_disable).setVisibility(View.GONE);
                    fragment.inCooldown = false;
                } else if (result.canContribute == 2) {
                    fragment.mapPanel.setVisibility(View.VISIBLE);
                    fragment.getView().findViewById(R.id.tips_disable).setVisibility(View.VISIBLE);
                    ((TextView) fragment.getView().findViewById(R.id.tips_disable)).setText(result.contributeInfo);
                    fragment.inCooldown = true;
                }
                // The draft is restored only after the status has been applied, and a null result
                // skips it.
                fragment.restoreDraft();
                fragment.refreshDraft();
            }
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.hideLoading();
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            // errorText may be absent, so it is filled only when present.
            if (fragment.errorText != null) {
                fragment.errorText.setText(errorMsg);
            }
        }
    }

    public void onApiSuccess(Object result) {
        onEditInfoLoaded((ContributeEditResult) result);
    }
}
