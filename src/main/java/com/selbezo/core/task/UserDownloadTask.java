/*
 * Lists downloads for a type, subtype and id, page by page with the given page size and without
 * the owner's cookies. It then passes the unwrapped result to the callback.
 */
package com.selbezo.core.task;

import android.os.AsyncTask;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.response.ApiResponse;

class UserDownloadTask extends AsyncTask< Void, Void, ApiResponse< UserDownloadResult > > {
	final int type;
	final int subType;
	final long id;
	final int page;
	final int size;
	final ResultCallback callback;
	final UserApiClient owner;

	UserDownloadTask( UserApiClient owner, int type, int subType, long id, int page, int size,
			ResultCallback callback ) {
		this.owner = owner;
		this.type = type;
		this.subType = subType;
		this.id = id;
		this.page = page;
		this.size = size;
		this.callback = callback;
	}

	@Override protected ApiResponse< UserDownloadResult > doInBackground( Void... param ) {
		return owner.api.getUserDownloads( type, subType, id, page, size );
	}

	@Override protected void onPostExecute( ApiResponse< UserDownloadResult > respone ) {
		if ( callback != null && respone != null ) {
			// getResult() is forwarded without checking isSuccess(), so an unsuccessful reply
			// still reaches onApiSuccess with whatever result it carries. Only a null response
			// becomes code 502.
			callback.onApiSuccess( respone.getResult() );
		} else if ( callback != null ) {
			callback.onApiFailure( 502, "\u8fde\u63a5\u670d\u52a1\u5668\u5931\u8d25" );
		}
	}
}
