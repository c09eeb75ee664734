/*
 * Fetches theme authorization data for one id through getThemeAuth, with the client's cookies, on
 * a worker thread and returns it to a callback on the main thread. doInBackground calls request,
 * and onPostExecute passes the response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeAuthTask extends AsyncTask<Void, Void, ApiResponse<ContributeThemeAuthResult>> {
	final ResultCallback callback;
	final long contributeId;
	final ContributeApiClient service;

	/**
	 * The themeId argument is stored in contributeId and sent to getThemeAuth as a long.
	 */
	ContributeThemeAuthTask(ContributeApiClient contributeApi, long themeId, ResultCallback callback2) {
		service = contributeApi;
		contributeId = themeId;
		callback = callback2;
	}

	protected ApiResponse<ContributeThemeAuthResult> request(Void... params) {
		return service.api.getThemeAuth(service.getCookies(), contributeId);
	}

	/**
	 * Splits by isSuccess. A null response or null callback produces no call.
	 */
	protected void handleResult(ApiResponse<ContributeThemeAuthResult> apiResponse) {
		if (callback != null && apiResponse != null) {
			if (apiResponse.isSuccess()) {
				callback.onApiSuccess(apiResponse.getResult());
			} else {
				callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
			}
		}
	}

	@Override
	protected ApiResponse<ContributeThemeAuthResult> doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ApiResponse<ContributeThemeAuthResult> result) {
		handleResult(result);
	}
}
