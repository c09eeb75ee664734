/*
 * Handles the API reply that comes before reporting a map. Success shows the activity's report
 * dialog, which is created on first use. Failure toasts the server message. Neither path does
 * anything once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class MapDetailProgressCallback implements ResultCallback {

    final MapDetailActivity activity;

    MapDetailProgressCallback(MapDetailActivity activity) {
        this.activity = activity;

    }

    public void showProgressDialog(JSONObject response) {
        if (activity.isFinishing()) {
            return;
        }
        // The dialog is cached on the activity in fileSelectDialog and wired to downloadListener,
        // so later successes reuse that one instance.
        if (activity.fileSelectDialog == null) {
            activity.fileSelectDialog = new ContributeReportDialog(activity, activity.context, activity.downloadListener);
        }
        activity.fileSelectDialog.show();
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (activity.isFinishing()) {
            return;
        }
        ToastUtil.showShortDirect(activity.context, message);
    }

    @Override
    public void onApiSuccess(Object netEntity) {
        // The reply is cast to JSONObject but never read; only its arrival matters.
        showProgressDialog((JSONObject) netEntity);
    }

}
