/*
 * Fetches sign history for a given key through getSignHistoryByDate with the owner's cookies, and
 * hands the SignHistoryRespone to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignHistoryRespone;

class SignHistoryTask2 extends AsyncTask< Void, Void, SignHistoryRespone > {
	final String key;
	final ResultCallback callback;
	final UserApiClient owner;

	SignHistoryTask2( UserApiClient owner, String key, ResultCallback callback ) {
		this.owner = owner;
		this.key = key;
		this.callback = callback;
	}

	@Override protected SignHistoryRespone doInBackground( Void... params ) {
		return owner.api.getSignHistoryByDate(owner.getCookies(), key);
	}

	@Override protected void onPostExecute( SignHistoryRespone respone ) {
		// Only a null response is treated as a failure, sent as code 502 with a fixed message; no
		// event is recorded, and without a callback the result is discarded.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
