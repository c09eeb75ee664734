/*
 * Loads count info for one user id with the owner's cookies on a background thread and hands the
 * raw ApiResponse to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;

class FetchUserTask extends AsyncTask< Void, Void, ApiResponse > {
	final long userId;
	final ResultCallback callback;
	final UserApiClient owner;

	FetchUserTask( UserApiClient owner, long userId, ResultCallback callback ) {
		this.owner = owner;
		this.userId = userId;
		this.callback = callback;
	}

	@Override protected ApiResponse doInBackground( Void... params ) {
		return owner.api.getUserCountInfo( owner.getCookies(), userId );
	}

	@Override protected void onPostExecute( ApiResponse respone ) {
		// The response is forwarded whole without checking isSuccess(), so a server-side error
		// still arrives through onApiSuccess; only null becomes code 502.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
