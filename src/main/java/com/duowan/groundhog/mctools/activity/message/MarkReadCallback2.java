package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;

import org.json.JSONObject;

class MarkReadCallback2 implements ResultCallback {
    final OfficialListCallback parent;

    MarkReadCallback2(OfficialListCallback parent) {
        this.parent = parent;
    }
    public void onMarkedRead(JSONObject result) {

    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }

    @Override
    public void onApiSuccess(Object result) {
        this.onMarkedRead((JSONObject)result);
    }

}
