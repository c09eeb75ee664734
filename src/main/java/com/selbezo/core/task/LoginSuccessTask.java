/*
 * Logs in by a numeric type with a parameter map and extra arguments on a background thread. When
 * the reply code is 200 or 201, it saves every map entry through the owner before it notifies the
 * callback. Failures and missing callbacks are recorded as an error event.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.util.StatisticsUtil;

import java.util.Iterator;
import java.util.Map;

class LoginSuccessTask extends AsyncTask< Void, Void, LoginRespone > {
	final int type;
	final Map params;
	final Object[] args;
	final ResultCallback callback;
	final UserApiClient owner;

	LoginSuccessTask( UserApiClient owner, int type, Map params, Object[] args, ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.params = params;
		this.args = args;
		this.callback = callback;
	}

	@Override protected LoginRespone doInBackground( Void... param ) {
		// Unlike most tasks here, the login call sends no cookies.
		return owner.api.loginByType( type, params, args );
	}

	@Override protected void onPostExecute( LoginRespone respone ) {
		if ( callback != null && respone != null ) {
			// On a successful login every request parameter is kept as a cookie
			if ( respone.getCode() == 200 || respone.getCode() == 201 ) {
				Iterator<String> it = params.keySet().iterator();
				while ( it.hasNext() ) {
					String cookieName = it.next();
					// Each value is cast to String, so a map holding any other value type throws
					// ClassCastException here on the main thread.
					String cookieValue = ( String ) params.get( cookieName );
					owner.saveCookie( cookieName, cookieValue );
				}
			}
			// Any other non-null reply also goes to onApiSuccess, only without saving cookies, so
			// the callback sees a 400 reply as a success and must check the code itself.
			callback.onApiSuccess( respone );
		} else {
			StatisticsUtil.onEvent( owner.context, "userapi_error/loginSuccessRequest", ( String ) null );
			if ( callback != null ) {
				callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
			}
		}
	}
}
