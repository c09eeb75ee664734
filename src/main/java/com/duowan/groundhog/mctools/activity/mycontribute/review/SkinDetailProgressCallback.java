/*
 * Handles the API reply that comes before reporting a skin. Success shows the activity's report
 * dialog, built once and then reused, and failure toasts the server message. Neither path does
 * anything once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class SkinDetailProgressCallback implements ResultCallback {

    final SkinDetailActivity activity;

    SkinDetailProgressCallback(SkinDetailActivity activity) {
        this.activity = activity;

    }

    public void showProgressDialog(JSONObject response) {
        if (activity.isFinishing()) {
            return;
        }
        // Created lazily, stored in activity.fileDialog, and wired to reportSubmitListener, so a
        // submitted report reaches the activity's report listener.
        if (activity.fileDialog == null) {
            activity.fileDialog = new ContributeReportDialog(activity, activity.activityContext, activity.reportSubmitListener);
        }
        activity.fileDialog.show();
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
        // The JSON body is cast but never read; only success matters.
        showProgressDialog((JSONObject) netEntity);
    }

}
