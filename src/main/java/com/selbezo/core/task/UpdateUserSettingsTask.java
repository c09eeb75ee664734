/*
 * Writes a UserSettings object for one user, together with an int of flags, sending the owner's
 * cookies, and unwraps the ApiResponse for the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.netapi.response.ApiResponse;

class UpdateUserSettingsTask extends AsyncTask< Void, Void, ApiResponse< UserSettingsResult > > {
	final long userId;
	final UserSettings settings;
	/**
	 * Passed to updateUserSettings as is; this task never reads it.
	 */
	final int flags;
	final ResultCallback callback;
	final UserApiClient owner;

	UpdateUserSettingsTask( UserApiClient owner, long userId, UserSettings settings, int flags, ResultCallback callback ) {
		this.owner = owner;
		this.userId = userId;
		this.settings = settings;
		this.flags = flags;
		this.callback = callback;
	}

	@Override protected ApiResponse<UserSettingsResult> doInBackground( Void... params ) {
		return owner.api.updateUserSettings( userId, settings, flags, owner.getCookies() );
	}

	@Override protected void onPostExecute( ApiResponse<UserSettingsResult> respone ) {
		// On success only the UserSettingsResult reaches the callback, and a server error forwards
		// its own code and message. A null response produces no callback and no event at all.
		if ( callback != null && respone != null ) {
			if ( respone.isSuccess() ) {
				callback.onApiSuccess( respone.getResult() );
			} else {
				callback.onApiFailure( respone.getCode(), respone.getMsg() );
			}
		}
	}
}
