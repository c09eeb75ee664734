/*
 * Wraps the remote calls for a user's personal works (list, list by user, detail, delete, update,
 * publish) so that each runs off the main thread and reports back through a ResultCallback. Every
 * public request method builds a one-shot AsyncTask. Its doInBackground reads the stored cookies
 * and calls the network layer, and its onPostExecute turns the ApiResponse into onApiSuccess or
 * onApiFailure on the main thread. The callback's isCanceled flag is checked both before the
 * request and before delivery, so a cancel at either point suppresses the callback. All instances
 * share one executor.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.PersonalWorksApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksListResult;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.netapi.impl.PersonalWorksApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 个人作品业务
 */
public class PersonalWorksClient implements PersonalWorksApi {

	/**
	 * Static, so it is resolved once when the class is initialized and every client queues its
	 * tasks on the same executor.
	 */
	private static ExecutorService executor = AppEngine.getInstance().getExecutor();
	/**
	 * Network-layer interface with the same simple name as the callback interface this class
	 * implements, hence the fully qualified type.
	 */
	private com.selbezo.netapi.PersonalWorksApi api;
	private Context context;
	/**
	 * Name of the SharedPreferences file whose entries are all sent as cookies; VideoClient reads
	 * the same file by literal name.
	 */
	private final String cookieKey = "user_cookie";

	/**
	 * The context is kept for the client's lifetime because getCookies opens the preferences file
	 * through it on every request.
	 */
	public PersonalWorksClient(Context context) {
		this.context = context;
		api = new PersonalWorksApiImpl();
	}
	
	/**
	 * Returns every entry of the cookie preferences file as name-to-value pairs. It is called
	 * inside doInBackground, so each request reads whatever is stored when the worker runs, not
	 * when the method was called.
	 */
	@SuppressWarnings("unchecked")
	public Map<String,String> getCookies(){
		SharedPreferences sharedPre = context.getSharedPreferences(cookieKey, Context.MODE_PRIVATE);
		if (sharedPre == null) {
			return null;
		}
		// The cast is unchecked because of erasure, so a non-String value stored in this file
		// would only fail with ClassCastException when that value is later read as a String.
		Map<String, String> cookies = (Map<String, String>) sharedPre.getAll();
		return cookies;
	}

	/**
	 * Requests a page of the current user's works; page, size and isCheck are passed through
	 * unchanged to getMyWorksList along with the cookies.
	 */
	@Override
	public void getPersonalWorks(final int page, final int size,
			final int isCheck, final ResultCallback<PersonalWorksListResult> callback) {
		
		AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>>() {

			@Override
			protected ApiResponse<PersonalWorksListResult> doInBackground(Void... params) {
				// Skips the network call when the caller has already cancelled. The resulting null
				// makes onPostExecute deliver nothing.
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getMyWorksList(getCookies(),page,size,isCheck);
			}

			@Override
			protected void onPostExecute(ApiResponse<PersonalWorksListResult> result) {
				// A null callback skips the cancel check, but the inner test then discards the
				// result. A null result (cancelled, or returned null by the api) also produces no
				// callback here, unlike the three methods below that report 502.
				if (callback == null || !callback.isCanceled()) {
					if (callback != null && result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result
									.getResult());
						} else {
							callback.onApiFailure(
									result.getCode(),
									result.getMsg());
						}
					}
				}
			}
		};

		// executeOnExecutor only exists from API 11, so older devices fall back to the framework's
		// default execute().
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	
	}

	/**
	 * Same flow as getPersonalWorks but for another user's works, adding uid to the
	 * getUserWorksList request.
	 */
	@Override
	public void getPersonalWorksByUser(final long uid, final int page,
			final int size, final int isCheck, final ResultCallback<PersonalWorksListResult> callback) {
		AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>> task = new AsyncTask<Void, Void, ApiResponse<PersonalWorksListResult>>() {

			@Override
			protected ApiResponse<PersonalWorksListResult> doInBackground(Void...params) {
				
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserWorksList(getCookies(), uid, page, size, isCheck);
			}

			@Override
			protected void onPostExecute(ApiResponse<PersonalWorksListResult> result) {
				
				if (callback == null || !callback.isCanceled()) {
					if (callback != null && result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result
									.getResult());
						} else {
							callback.onApiFailure(
									result.getCode(),
									result.getMsg());
						}
					}
				}
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}		
	}

	/**
	 * Fetches one work by itemId and owner uid; on success only the unwrapped PersonalWorksResult
	 * reaches the callback.
	 */
	@Override
	public void getPersonalWork(final long itemId, final long uid,
			final ResultCallback<PersonalWorksResult> callback) {
		AsyncTask<Void, Void, ApiResponse<PersonalWorksResult>> task = new AsyncTask<Void, Void, ApiResponse<PersonalWorksResult>>() {

			@Override
			protected ApiResponse<PersonalWorksResult> doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getWorksDetail(getCookies(), itemId, uid);
			}

			@Override
			protected void onPostExecute(ApiResponse<PersonalWorksResult> result) {
				if (callback == null || !callback.isCanceled()) {
					if (callback != null && result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result
									.getResult());
						} else {
							callback.onApiFailure(
									result.getCode(),
									result.getMsg());
						}
					}
				}
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
	
	}

	/**
	 * Deletes a work. Unlike the list and detail calls, success hands the whole ApiResponse to the
	 * callback, because there is no typed payload to unwrap.
	 */
	@Override
	public void deletePersonalWork(final long itemId,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.deleteWorks(getCookies(), itemId);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				if (callback == null || !callback.isCanceled()) {
					if (callback != null) {
						if (result != null) {
							if (result.isSuccess()) {
								callback.onApiSuccess(result);
							} else {
								callback.onApiFailure(result
										.getCode(), result.getMsg());
							}
						}else{
							// A missing response while the callback is still live is reported as
							// code 502 with a fixed message, so the caller always gets an answer.
							callback.onApiFailure(502, "连接服务器失败");
						}
					}
				}
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
		
	}

	/**
	 * Sends itemId, itemName, imgSrcWithMd5 and status to the api's reportWorks call, with the
	 * same 502 fallback when no response comes back.
	 */
	@Override
	public void updatePersonalWork(final long itemId, final String itemName,
			final String imgSrcWithMd5, final int status,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.reportWorks(getCookies(), itemId, itemName,imgSrcWithMd5,status);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				if (callback == null || !callback.isCanceled()) {
					if (callback != null) {
						if (result != null) {
							if (result.isSuccess()) {
								callback.onApiSuccess(result);
							} else {
								callback.onApiFailure(result
										.getCode(), result.getMsg());
							}
						}else{
							callback.onApiFailure(502, "连接服务器失败");
						}
					}
				}
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}
		
	}

	/**
	 * Forwards itemId with the cookies to the api's downloadMedal call and reports the raw
	 * ApiResponse, or 502 when none is returned.
	 */
	@Override
	public void publishPersonalWork(final long itemId,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.downloadMedal(getCookies(),itemId);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				if (callback == null || !callback.isCanceled()) {
					if (callback != null) {
						if (result!= null) {
							if (result.isSuccess()) {
								callback.onApiSuccess(result);
							} else {
								callback.onApiFailure(result
										.getCode(), result.getMsg());
							}
						}else{
							callback.onApiFailure(502, "连接服务器失败");
						}
					}
				}
			}
		};
		if (Build.VERSION.SDK_INT < 11) {
			task.execute();
		} else {
			task.executeOnExecutor(executor);
		}		
	}

}
