/*
 * Loads one page of comments through getMyComments with the owner's cookies and extra arguments in
 * the background, and passes the MyCommentResponse to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.MyCommentResponse;

class MyCommentTask extends AsyncTask< Void, Void, MyCommentResponse > {
	final int page;
	final Object[] args;
	final ResultCallback callback;
	final UserApiClient owner;

	MyCommentTask( UserApiClient owner, int page, Object[] args, ResultCallback callback ) {
		this.owner = owner;
		this.page = page;
		this.args = args;
		this.callback = callback;
	}

	@Override protected MyCommentResponse doInBackground( Void... params ) {
		return owner.api.getMyComments( owner.getCookies(), page, args );
	}

	@Override protected void onPostExecute( MyCommentResponse respone ) {
		// Only a null response counts as a failure, reported as 502 with a fixed message; nothing
		// is recorded, and without a callback the result is discarded.
		if ( callback != null && respone != null ) {
			callback.onApiSuccess( respone );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
