/*
 * Continues a theme submission once the resource upload succeeds. It shows the progress text,
 * calls submitTheme with a fixed resource endpoint and clears pending state. The returned JSON is
 * not read. On failure it toasts the message and enables submitting again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

// 资源上传返回
class ResourceUploadCallback implements ResultCallback {
    final ContributeThemeFragment owner;

    ResourceUploadCallback(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    public void handleResourceResult(JSONObject result) {
        if (owner.isAdded()) {
            owner.uploadProgressText.setVisibility(View.VISIBLE);
            owner.submitTheme("http://res.contribute.example");
            owner.clearPending();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (owner.isAdded()) {
            ToastUtil.showShortDirect(owner.context, msg);
            // Re-enabling submit lets the user try again after the error.
            owner.submitEnabled = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResourceResult((JSONObject) result);
    }
}
