/*
 * Loads details for one theme id through getThemeDetails on a background thread and delivers the
 * typed result to a callback on the main thread. request adds the client's cookies, and
 * onPostExecute hands the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeDetailsTask extends AsyncTask<Void, Void, ApiResponse<ContributeThemeDetailsResult>> {
	final ResultCallback callback;
	/**
	 * Kept as a String here, unlike the long id that the auth task uses.
	 */
	final String themeId;
	final ContributeApiClient service;

	ContributeThemeDetailsTask(ContributeApiClient contributeApi, String themeId2, ResultCallback callback2) {
		service = contributeApi;
		themeId = themeId2;
		callback = callback2;
	}

	protected ApiResponse<ContributeThemeDetailsResult> request(Void... params) {
		return service.api.getThemeDetails(service.getCookies(), themeId);
	}

	/**
	 * Success sends the result to onApiSuccess, and failure sends code and message to
	 * onApiFailure. A null response or null callback is dropped.
	 */
	protected void handleResult(ApiResponse<ContributeThemeDetailsResult> apiResponse) {
		if (callback != null && apiResponse != null) {
			if (apiResponse.isSuccess()) {
				callback.onApiSuccess(apiResponse.getResult());
			} else {
				callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
			}
		}
	}

	@Override
	protected ApiResponse<ContributeThemeDetailsResult> doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ApiResponse<ContributeThemeDetailsResult> result) {
		handleResult(result);
	}

}
