/*
 * Updates one extended-info value, chosen by type and id, using the owner's cookies, and passes
 * the returned LoginRespone to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.util.StatisticsUtil;

class UpdateExtInfoTask extends AsyncTask< Void, Void, LoginRespone > {
	final int type;
	final long id;
	final String value;
	final ResultCallback callback;
	final UserApiClient owner;

	UpdateExtInfoTask( UserApiClient owner, int type, long id, String value, ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.id = id;
		this.value = value;
		this.callback = callback;
	}

	@Override protected LoginRespone doInBackground( Void... param ) {
		return owner.api.updateExtInfo( owner.getCookies(), type, id, value );
	}

	@Override protected void onPostExecute( LoginRespone respone ) {
		// The updateExtInfo event fires whenever the response is null or no callback is set, and
		// the 502 failure goes out only when a callback exists. Non-null replies reach
		// onApiSuccess whatever their code.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else {
			StatisticsUtil.onEvent( owner.context, "userapi_error/updateExtInfo", ( String ) null );
			if ( callback != null ) {
				callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
			}
		}
	}
}
