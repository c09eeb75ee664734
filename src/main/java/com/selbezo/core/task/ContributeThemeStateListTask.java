/*
 * Fetches the theme list for one state through getThemeStates on a worker thread and returns it to
 * a callback on the main thread. doInBackground calls request with the client's cookies, and
 * onPostExecute passes the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeStateListTask extends AsyncTask<Void, Void, ApiResponse<ContributeThemeStateListResult>> {
	final ResultCallback callback;
	/**
	 * Passed to the api as is; no allowed range is checked in this task.
	 */
	final int state;
	final ContributeApiClient service;

	ContributeThemeStateListTask(ContributeApiClient contributeApi, int state2, ResultCallback callback2) {
		service = contributeApi;
		state = state2;
		callback = callback2;
	}

	protected ApiResponse<ContributeThemeStateListResult> request(Void... params) {
		return service.api.getThemeStates(service.getCookies(), state);
	}

	/**
	 * Reports by isSuccess. A null response or null callback means no call is made.
	 */
	protected void handleResult(ApiResponse<ContributeThemeStateListResult> apiResponse) {
		if (callback != null && apiResponse != null) {
			if (apiResponse.isSuccess()) {
				callback.onApiSuccess(apiResponse.getResult());
			} else {
				callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
			}
		}
	}

	@Override
	protected ApiResponse<ContributeThemeStateListResult> doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ApiResponse<ContributeThemeStateListResult> result) {
		handleResult(result);
	}
}
