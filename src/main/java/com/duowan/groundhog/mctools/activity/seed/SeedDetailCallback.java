package com.duowan.groundhog.mctools.activity.seed;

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
                2131165726));
        activity.favoriteIcon.setImageResource(2130838045);
        activity.busy = true;
    }

    @Override
    public void onApiFailure(int code, String errMessage) {
        ToastUtil.showShortDirect(activity.context, errMessage);
    }

    @Override
    public void onApiSuccess(Object obj) {
        handleResponse((JSONObject) obj);
    }
}
