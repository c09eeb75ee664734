/*
 * Reads one user's settings, sending the owner's cookies, and forwards either the unwrapped result
 * or the server's code and message to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.netapi.response.ApiResponse;

class GetUserSettingsTask extends AsyncTask< Void, Void, ApiResponse< UserSettingsResult > > {
	final long userId;
	final ResultCallback callback;
	final UserApiClient owner;

	GetUserSettingsTask( UserApiClient owner, long userId, ResultCallback callback ) {
		this.owner = owner;
		this.userId = userId;
		this.callback = callback;
	}

	@Override protected ApiResponse<UserSettingsResult> doInBackground( Void... params ) {
		return owner.api.getUserSettings( userId, owner.getCookies() );
	}

	@Override protected void onPostExecute( ApiResponse<UserSettingsResult> respone ) {
		// A null response is dropped without any callback, so a caller waiting on this request
		// gets no answer in that case.
		if ( callback != null && respone != null ) {
			if ( respone.isSuccess() ) {
				callback.onApiSuccess( respone.getResult() );
			} else {
				callback.onApiFailure( respone.getCode(), respone.getMsg() );
			}
		}
	}
}
