/*
 * Handles the response that precedes an upload, acting only while the fragment is attached.
 * Success shows the status text, starts uploadImage with a fixed host, and resets upload state.
 * Failure toasts the message and sets canSubmit back to true, so the user can submit again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class ResourceUrlCallback implements ResultCallback {
    final ContributeFragment fragment;

    ResourceUrlCallback(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResourceResponse(final JSONObject res) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.VISIBLE);
            fragment.uploadImage("http://res.example");
            fragment.resetUploadState();
        }
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResourceResponse((JSONObject) result);
    }
}
