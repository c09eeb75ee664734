/*
 * Called after the resource host request for ContributePublishFragment succeeds. It shows the
 * status text, starts submitContribute with a fixed host string, and calls resetUploadState right
 * after that call returns. On failure the server message is toasted and canSubmit is restored so
 * the user can try again. Nothing runs if the fragment is detached.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class ContributeResourceHostCallback implements ResultCallback {

    final ContributePublishFragment fragment;

    ContributeResourceHostCallback(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        handleResourceHost((JSONObject) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            ToastUtil.showShortDirect(fragment.context, message);
            fragment.canSubmit = true;
        }
    }

    public void handleResourceHost(JSONObject result) {
        if (fragment.isAdded()) {
            fragment.uploadStatusText.setVisibility(View.VISIBLE);
            fragment.submitContribute("http://res.example");
            fragment.resetUploadState();
        }
    }
}
