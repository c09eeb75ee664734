/*
 * Requests the sign rank of a given type through getMySignRank with the owner's cookies, then
 * hands the MySignRankRespone to the callback on the main thread.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.MySignRankRespone;

class MySignRankTask extends AsyncTask< Void, Void, MySignRankRespone > {
	final int type;
	final ResultCallback callback;
	final UserApiClient owner;

	MySignRankTask( UserApiClient owner, int type, ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.callback = callback;
	}

	@Override protected MySignRankRespone doInBackground( Void... params ) {
		return owner.api.getMySignRank( owner.getCookies(), type );
	}

	@Override protected void onPostExecute( MySignRankRespone respone ) {
		// A null response becomes failure code 502 with a fixed message; no event is recorded, and
		// without a callback the result is dropped.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
