/*
 * Requests the sign rank for a type through getSignRank, sending the owner's cookies, and delivers
 * the SignRankRespone to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.sign.SignRankRespone;

class SignRankTask extends AsyncTask< Void, Void, SignRankRespone > {
	final int type;
	final ResultCallback callback;
	final UserApiClient owner;

	SignRankTask( UserApiClient owner, int type, ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.callback = callback;
	}

	@Override protected SignRankRespone doInBackground( Void... params ) {
		return owner.api.getSignRank( owner.getCookies(), type );
	}

	@Override protected void onPostExecute( SignRankRespone respone ) {
		// A null response is turned into failure code 502 with a fixed message; no event is
		// recorded, and without a callback nothing is delivered.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
