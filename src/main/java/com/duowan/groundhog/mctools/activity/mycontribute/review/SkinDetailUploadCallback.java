/*
 * Continues a skin report after its screenshot upload. The first uploaded image is stored on the
 * activity as imageItem, then the report is submitted with the text and reason captured at
 * construction. Failures toast the server message, and both paths stop once the activity is
 * finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class SkinDetailUploadCallback implements ResultCallback {
    final SkinDetailActivity activity;
    /**
     * Report text and reason carried from the dialog submission through the upload to
     * submitReport.
     */
    final String reportContent;
    final int reasonType;

    SkinDetailUploadCallback(SkinDetailActivity activity, String reportContent,
            int reasonType) {
        this.activity = activity;
        this.reportContent = reportContent;
        this.reasonType = reasonType;
    }

    public void onUploadSuccess(ContributeUploadImagesResult result) {
        if (activity.isFinishing()) {
            return;
        }
        // An empty item list submits nothing; when several items come back, only the first is
        // used.
        if (result != null && result.getDataItems().size() > 0) {
            activity.imageItem = result.getDataItems().get(0);
            activity.submitReport(reportContent, reasonType);
        }

    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.activityContext, message);
    }

    @Override
    public void onApiSuccess(Object netEntity) {
        onUploadSuccess((ContributeUploadImagesResult) netEntity);
    }

}
