/*
 * Result callback for a request made before reporting. On success it shows the activity's
 * ContributeReportDialog, creating it once with the activity's upload listener and reusing it
 * afterwards. On failure it shows the server message as a toast.
 */
package com.duowan.groundhog.mctools.activity.resource;

import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class ReportDialogCallback implements ResultCallback {
    final ResourceDetailActivity activity;

    ReportDialogCallback(ResourceDetailActivity resourcedetailactivity) {
        activity = resourcedetailactivity;
    }

    public void showReportDialog(JSONObject jsonobject) {
        // Nothing is shown once the activity is finishing. The JSON result itself is never read.
        if (!activity.isFinishing()) {
            if (activity.fileListDialog == null) {
                activity.fileListDialog = new ContributeReportDialog(activity, activity.context, activity.uploadListener);
            }
            activity.fileListDialog.show();
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (!activity.isFinishing())
            ToastUtil.showShortDirect(activity.context, message);
    }

    @Override
    public void onApiSuccess(Object result) {
        showReportDialog((JSONObject) result);
    }
}
