/*
 * Fetches the contribute theme list through getContributeThemes, sending only the client's
 * cookies, on a background thread and reports it to a callback on the main thread. doInBackground
 * calls request, and onPostExecute calls handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeTask extends AsyncTask<Void, Void, ApiResponse<ContributeThemeResult>> {
	final ResultCallback callback;
	final ContributeApiClient service;

	ContributeThemeTask(ContributeApiClient contributeApi, ResultCallback callback2) {
		service = contributeApi;
		callback = callback2;
	}

	protected ApiResponse<ContributeThemeResult> request(Void... params) {
		return service.api.getContributeThemes(service.getCookies());
	}

	/**
	 * Success sends the result to onApiSuccess, and failure sends code and message to
	 * onApiFailure. A null response or null callback is ignored.
	 */
	protected void handleResult(ApiResponse<ContributeThemeResult> apiResponse) {
		if (callback != null && apiResponse != null) {
			if (apiResponse.isSuccess()) {
				callback.onApiSuccess(apiResponse.getResult());
			} else {
				callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
			}
		}
	}

	@Override
	protected ApiResponse<ContributeThemeResult> doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ApiResponse<ContributeThemeResult> result) {
		handleResult(result);
	}
}
