/*
 * Handles the response that prepares the texture contribution editor. On success it hides loading
 * and, when a result arrives, fills the two version pickers, shows or hides the file section, then
 * loads the draft and refreshes the attributes. On failure it shows the error message and reveals
 * the failure layout with its retry button. Each branch does nothing once the fragment is no
 * longer added.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;
import android.view.View;

class EditResultCallback implements ResultCallback<ContributeEditResult> {
    final TextureContributeFragment fragment;

    EditResultCallback(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleEditResult(ContributeEditResult result) {
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            if (result != null) {
                // Both lists are set only when both are present, so a result missing either one
                // leaves the pickers unchanged.
                if (!(result.attrBb == null || result.attrPeqingxidu == null)) {
                    this.fragment.setMainVersions(result.attrBb);
                    this.fragment.setSubVersions(result.attrPeqingxidu);
                }
                // The values 1 and 0 show or hide the file section. Any other value leaves it as
                // it was.
                if (result.canContribute == 1) {
                    this.fragment.fileSectionView.setVisibility(View.VISIBLE);
                } else if (result.canContribute == 0) {
                    this.fragment.fileSectionView.setVisibility(View.GONE);
                }
                // The draft is loaded after the version lists are set, and refreshAttributes comes
                // last.
                this.fragment.loadDraft();
                this.fragment.refreshAttributes();
            }
        }
    }

    public void onApiSuccess(ContributeEditResult result) {
        handleEditResult(result);
    }

    public void onApiFailure(int errorCode, String errorMessage) {
        if (this.fragment.isAdded()) {
            this.fragment.hideLoading();
            ToastUtil.showShortDirect(this.fragment.context, errorMessage);
            this.fragment.loadFailLayout.setVisibility(View.VISIBLE);
            this.fragment.getView().findViewById(R.id.btn_conect).setVisibility(View.VISIBLE);
            if (this.fragment.loadFailText != null) {
                this.fragment.loadFailText.setText(errorMessage);
            }
        }
    }
}
