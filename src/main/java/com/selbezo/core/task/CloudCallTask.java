/*
 * Sends a generic request, chosen by type and id plus extra arguments, with the owner's cookies in
 * the background, then passes the BaseRespone to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.cloud.BaseRespone;

class CloudCallTask extends AsyncTask< Void, Void, BaseRespone > {
	final Object[] args;
	final ResultCallback callback;
	final UserApiClient owner;
	final int type;
	final int id;

	CloudCallTask( UserApiClient owner, int type, int id, Object[] args, ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.id = id;
		this.args = args;
		this.callback = callback;
	}

	@Override protected BaseRespone doInBackground( Void... param ) {
		return owner.api.sendBaseRequest( owner.getCookies(), type, id, args );
	}

	@Override protected void onPostExecute( BaseRespone respone ) {
		// No error event is recorded here, unlike the login-style tasks; without a callback the
		// result is dropped, and a null response becomes failure code 502 with a fixed message.
		if ( callback != null ) {
			if ( respone != null ) {
				callback.onApiSuccess( respone );
			} else {
				callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
			}
		}
	}
}
