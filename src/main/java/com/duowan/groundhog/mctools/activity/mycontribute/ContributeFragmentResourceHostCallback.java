/*
 * Called after the resource host request for ContributeSkinFragment succeeds; it shows the
 * progress text and starts the upload chain. With a non-blank cover path the cover image is
 * uploaded first; otherwise submission starts directly. Both branches get the same fixed host
 * string, and clearPending runs after either branch. On failure the message is toasted and
 * canSubmit is restored.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class ContributeFragmentResourceHostCallback implements ResultCallback {

    final ContributeSkinFragment fragment;

    ContributeFragmentResourceHostCallback(ContributeSkinFragment fragment) {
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
            fragment.uploadProgressText.setVisibility(View.VISIBLE);
            // A cover path made only of spaces counts as empty, because it is trimmed before the
            // comparison.
            if (fragment.coverPath != null && !"".equals(fragment.coverPath.trim())) {
                fragment.uploadImage("http://res.example");
            } else {
                fragment.submitNew("http://res.example");
            }
            fragment.clearPending();
        }
    }
}
