/*
 * Validates a theme name and version for a status through validateContributeThemeByType on a
 * worker thread and returns the typed result to a callback on the main thread. The constructor
 * stores the inputs. request sends them with the client's cookies, and onPostExecute passes the
 * response to handleResult.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.netapi.response.ApiResponse;

class ContributeThemeValidateTask extends AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> {
	final ResultCallback callback;

	final ContributeApiClient service;
	final int status;
	final String version;
	final String name;

	/**
	 * Name and version are both Strings, so swapping them compiles without error but sends each
	 * value in the other's place.
	 */
	ContributeThemeValidateTask(ContributeApiClient contributeApi, String name2, String version2, int status2,
			ResultCallback callback2) {
		service = contributeApi;
		name = name2;
		version = version2;
		status = status2;
		callback = callback2;
	}

	protected ApiResponse<ContributeThemeValidateResult> request(Void... params) {
		// Sent in the order cookies, name, version, status.
		return service.api.validateContributeThemeByType(service.getCookies(), name, version,status);
	}

	/**
	 * Reports by isSuccess. A null response or null callback produces no call.
	 */
	protected void handleResult(ApiResponse<ContributeThemeValidateResult> apiResponse) {
		if (callback != null && apiResponse != null) {
			if (apiResponse.isSuccess()) {
				callback.onApiSuccess(apiResponse.getResult());
			} else {
				callback.onApiFailure(apiResponse.getCode(), apiResponse.getMsg());
			}
		}
	}

	@Override
	protected ApiResponse<ContributeThemeValidateResult> doInBackground(Void... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(ApiResponse<ContributeThemeValidateResult> result) {
		handleResult(result);
	}
}
