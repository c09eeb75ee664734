/*
 * Continues the upload chain after the map file is uploaded: the first returned item becomes the
 * fragment's fileItem, and the next step depends on whether a theme is set. A failure hides the
 * status line, shows the server message and allows submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.util.ToastUtil;
import android.view.View;

class FileUploadCallback implements ResultCallback {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    FileUploadCallback(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onFileUploaded(ContributeUploadFileResult result) {
        if (fragment.isAdded()) {
            // The reply must hold at least one item; only the first is used.
            fragment.fileItem = result.getDataItems().get(0);
            if (fragment.theme != null) {
                // With a theme the chain goes on to clearReferences, otherwise to pickCover.
                fragment.clearReferences();
            } else {
                fragment.pickCover();
            }
        }
    }

    public void onApiFailure(int errorCode, String errorMsg) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.GONE);
            ToastUtil.showShortDirect(fragment.context, errorMsg);
            fragment.canSubmit = true;
        }
    }

    public void onApiSuccess(Object result) {
        onFileUploaded((ContributeUploadFileResult) result);
    }
}
