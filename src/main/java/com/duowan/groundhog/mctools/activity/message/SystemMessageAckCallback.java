/*
 * Result callback bound to SystemMessageActivity. A success casts the result to JSONObject and
 * passes it to the empty handleResponse, and a failure is ignored, so neither outcome changes any
 * state.
 */
package com.duowan.groundhog.mctools.activity.message;

import com.selbezo.core.api.ResultCallback;

import org.json.JSONObject;

class SystemMessageAckCallback implements ResultCallback {
	final SystemMessageActivity activity;

	SystemMessageAckCallback(SystemMessageActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(JSONObject response) {

	}

	@Override
	public void onApiFailure(int errorCode, String msg) {
	}

	@Override
	public void onApiSuccess(Object result) {
		handleResponse((JSONObject) result);
	}

}
