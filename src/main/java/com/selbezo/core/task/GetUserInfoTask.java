/*
 * Fetches a user's simple profile by id in the background, without the owner's cookies, and
 * unwraps the ApiResponse for the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

class GetUserInfoTask extends AsyncTask< Void, Void, ApiResponse< UserSimple > > {
	final ResultCallback callback;
	final UserApiClient owner;
	final long userId;

	GetUserInfoTask( UserApiClient owner, long userId, ResultCallback callback ) {
		this.owner = owner;
		this.userId = userId;
		this.callback = callback;
	}

	@Override protected ApiResponse< UserSimple > doInBackground( Void... params ) {
		return owner.api.getUserSimple( userId );
	}

	@Override protected void onPostExecute( ApiResponse< UserSimple > respone ) {
		// A null response or a missing callback ends here with no callback and no event. Only a
		// reply the server marks unsuccessful is recorded as an event and then forwarded with its
		// own code and message.
		if ( callback != null && respone != null ) {
			if ( respone.isSuccess() ) {
				callback.onApiSuccess( respone.getResult() );
			} else {
				StatisticsUtil.onEvent( owner.context, "userapi_error/getUserInfo", ( String ) null );
				callback.onApiFailure( respone.getCode(), respone.getMsg() );
			}
		}
	}
}
