/*
 * Result callback for a SeedDetailActivity request. On success it casts the result to a
 * JSONObject, shows a toast, swaps the favorite icon and sets the activity's busy flag; on failure
 * it only toasts the server message.
 */
package com.duowan.groundhog.mctools.activity.seed;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.ToastUtil;

import org.json.JSONObject;

class SeedDetailCallback implements ResultCallback {
    final SeedDetailActivity activity;

    SeedDetailCallback(SeedDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(JSONObject jObject) {
        ToastUtil.showShortDirect(activity.context, activity.context.getResources().getString(
                R.string.seed_detail_callback_text));
        activity.favoriteIcon.setImageResource(R.drawable.resource_favorite_callback_icon_2);
        activity.busy = true;
    }

    @Override
    public void onApiFailure(int code, String errMessage) {
        ToastUtil.showShortDirect(activity.context, errMessage);
    }

    @Override
    public void onApiSuccess(Object result) {
        // The JSON content is never read, so any successful result triggers the same UI change.
        handleResponse((JSONObject) result);
    }
}
