/*
 * Sends a profile update through updateFace with the owner's cookies in the background and reports
 * the LoginRespone to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.util.StatisticsUtil;

class UploadProfileTask extends AsyncTask< Void, Void, LoginRespone > {
	final Object[] args;
	final ResultCallback callback;
	final UserApiClient owner;

	UploadProfileTask( UserApiClient owner, Object[] args, ResultCallback callback ) {
		this.owner = owner;
		this.args = args;
		this.callback = callback;
	}

	@Override protected LoginRespone doInBackground( Void... param ) {
		return owner.api.updateFace( owner.getCookies(), args );
	}

	@Override protected void onPostExecute( LoginRespone respone ) {
		// The reply's code is not examined. The uploadProfileRequest event is recorded when the
		// response is null or the callback is missing, and a present callback then gets the 502
		// failure.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else {
			StatisticsUtil.onEvent( owner.context, "userapi_error/uploadProfileRequest", ( String ) null );
			if ( callback != null ) {
				callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
			}
		}
	}
}
