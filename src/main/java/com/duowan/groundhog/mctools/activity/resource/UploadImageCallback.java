/*
 * Callback for the image upload step of a report. When the upload returns at least one item, the
 * first item becomes the activity's contributeImage, and submitReport runs with the label and
 * index captured at construction.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.util.ToastUtil;

class UploadImageCallback implements ResultCallback {
    final ResourceDetailActivity activity;
    final String label;
    final int index;

    UploadImageCallback(ResourceDetailActivity resourcedetailactivity, String label, int index) {
        activity = resourcedetailactivity;
        this.label = label;
        this.index = index;
    }

    public void handleUploadResult(ContributeUploadImagesResult result) {
        if (!activity.isFinishing()) {
            // A null result or an empty item list ends the flow silently: no report is submitted
            // and no toast is shown.
            if (result != null && result.getDataItems().size() > 0) {
                activity.contributeImage = result.getDataItems().get(0);
                activity.submitReport(label, index);
            }
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        // Failures only show a toast of the message, and only while the activity is not finishing.
        if (!activity.isFinishing())
            ToastUtil.showShortDirect(activity.context, message);
    }

    @Override
    public void onApiSuccess(Object result) {
        handleUploadResult((ContributeUploadImagesResult) result);
    }

}
