/*
 * Wraps the server's reward endpoints in asynchronous calls that report back through a
 * ResponseCallback. Most methods build an AsyncTask whose doInBackground checks cancellation,
 * requests a path through HttpClient2 and turns the reply into an ApiResponse with a Gson
 * TypeToken. Its onPostExecute then passes the outcome to a local handleResult, which sends null
 * or non-200 responses to onError and the rest to onSuccess. From HONEYCOMB on, every such task
 * runs on the shared static executor. getTipTags instead runs a Runnable and passes raw JSON text,
 * while extractReward first obtains a token from PayApi and only then posts the extract request
 * through applyExtract.
 */
package com.selbezo.netapi.resources;

import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppExecutors;
import com.selbezo.model.entity.reward.CanBeRewardResult;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.model.entity.reward.RewardDetailMonthResult;
import com.selbezo.model.entity.reward.RewardDetailResult;
import com.selbezo.model.entity.reward.RewardExtractDetailResult;
import com.selbezo.model.entity.reward.RewardExtractRecordResult;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.model.entity.reward.RewardRankResult;
import com.selbezo.netapi.ApiClient;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$GenTokenResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.netapi.response.ResponseCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 打赏API
 */
public class RewardApi extends ApiClient {

	/**
	 * Static, so every RewardApi instance hands its AsyncTasks to this one executor, fetched once
	 * when the class is loaded.
	 */
	private static ExecutorService executor = AppExecutors.getInstance().getExecutor();

	/**
	 * Fetches the tip data for one user; userId is formatted into the path. Unlike most methods
	 * here, on success the callback gets only the unwrapped result, not the whole ApiResponse.
	 */
	@Override
	public void getUserTip(Map<String, String> params, long userId,
			ResponseCallback<CanBeRewardResult> callback){
		// The same task shape repeats in each AsyncTask method below: network work in
		// doInBackground, and callback dispatch in onPostExecute on the main thread.
		AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>> task = new AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>>() {

			@Override
			protected ApiResponse<CanBeRewardResult> doInBackground(Void... voids){

				// Skips the request when the caller has already canceled; the null returned then
				// reaches handleResult, which checks cancellation again and stays silent rather
				// than reporting an error.
				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<CanBeRewardResult> ret = null;
				try {
					// The anonymous TypeToken subclass keeps the full generic type, so Gson can
					// build the nested CanBeRewardResult instead of a raw map.
					Type retType = new TypeToken<ApiResponse<CanBeRewardResult>>() {
					}.getType();

					ret = HttpClient2.getInstance().get(String.format("/tip/user/userTip-%d.html", userId), null, retType, params);

				}catch (Exception e) {
					// Any failure is only printed, and ret stays null; handleResult then reports
					// it as error code 0 with the fixed message.
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<CanBeRewardResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<CanBeRewardResult> response) {
				// Checked a second time because the caller may cancel while the request is in
				// flight; a canceled callback receives neither onSuccess nor onError.
				if (callback != null && callback.isCanceled()) {
					return;
				}

				// A null response becomes onError(0, fixed message); a reply with code 500 becomes
				// onError(500, response.getMsg()); only code 200 reaches onSuccess.
				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}
					return;
				}
				if (callback != null) callback.onSuccess(response.getResult());
			}
		};

		// From HONEYCOMB on, plain execute() runs AsyncTasks one at a time on a single thread, so
		// the shared executor is named explicitly; older releases fall back to execute().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Fetches the tip list for the current session with a fixed path. endTime is sent only when
	 * positive, and on success the callback again gets the unwrapped result.
	 */
	@Override
	public void getMyTip(Map<String, String> params, long endTime,
			ResponseCallback<CanBeRewardResult> callback){

		AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>> task = new AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>>() {

			@Override
			protected ApiResponse<CanBeRewardResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<CanBeRewardResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<CanBeRewardResult>>() {
					}.getType();

					Map<String, String> qParams = null;
					// With endTime 1500 the map holds "endTime"="1500"; with 0 or a negative value
					// the map stays null and no endTime is sent.
					if (endTime > 0l) {
						qParams = new HashMap<String, String>();
						qParams.put("endTime", String.valueOf(endTime));
					}

					// The format string has no specifiers, so the path is used exactly as written.
					ret = HttpClient2.getInstance().get(String.format("/tip/user/myTip.html"), qParams, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<CanBeRewardResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<CanBeRewardResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response.getResult());
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Returns the tip tags as unparsed JSON text; params is not passed to the request.
	 */
	@Override
	public void getTipTags(Map<String, String> params,
						ResponseCallback<String> callback){

		// Runs on the executor thread, not through an AsyncTask, so onSuccess and onError are
		// called from that background thread and not on the main thread.
		AppExecutors.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				try {
					// buildUrl turns the relative path into the full URL used by getString.
					String url = HttpClient2.getInstance().buildUrl( "/tip/order/tipTags_cache.html");
					String json = HttpClient2.getInstance().getString(url, null, null);
					// A null body triggers exactly one more read of the same URL. If that read is
					// also null, onSuccess receives null.
					if (json == null) {
						json = HttpClient2.getInstance().getString(url, null, null);
					}
					if (callback != null) {
						callback.onSuccess(json);
					}
				} catch (IOException e) {
					// An IOException is printed and reported to the caller through onError with
					// code 0.
					e.printStackTrace();
					if (callback != null) {
						callback.onError(0, "出现错误！");
					}
				}
			}
		});

	}

	/**
	 * Fetches one page of reward details. userId, groupId and pageSize go into the path, and on
	 * success the whole ApiResponse is passed on.
	 */
	@Override
	public void getRewardDetails(Map<String, String> params, long userId, int groupId, int pageSize,
			ResponseCallback<ApiResponse<RewardDetailResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardDetailResult>>() {

			@Override
			protected ApiResponse<RewardDetailResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}
				ApiResponse<RewardDetailResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardDetailResult>>() {
					}.getType();

					// userId 7, groupId 2 and pageSize 20 give "/tip/order/list-7-2-20.html".
					ret = HttpClient2.getInstance().get(String.format("/tip/order/list-%d-%d-%d.html", userId, groupId, pageSize), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardDetailResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardDetailResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}
	/**
	 * Same flow as getRewardDetails against the listByTime path, with the result parsed as
	 * RewardDetailMonthResult.
	 */
	@Override
	public void getRewardDetailsByMonth(Map<String, String> params, long userId, int groupId, int pageSize,
								ResponseCallback<ApiResponse<RewardDetailMonthResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardDetailMonthResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardDetailMonthResult>>() {

			@Override
			protected ApiResponse<RewardDetailMonthResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}
				ApiResponse<RewardDetailMonthResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardDetailMonthResult>>() {
					}.getType();

					// userId 7, groupId 1 and pageSize 10 give
					// "/tip/order/listByTime-7-1-10.html".
					ret = HttpClient2.getInstance().get(String.format("/tip/order/listByTime-%d-%d-%d.html", userId, groupId, pageSize), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardDetailMonthResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardDetailMonthResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Fetches the extraction info for userId and passes the whole ApiResponse to onSuccess.
	 */
	@Override
	public void getExtractDetail(Map<String, String> params, long userId,
			ResponseCallback<ApiResponse<RewardExtractDetailResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardExtractDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractDetailResult>>() {

			@Override
			protected ApiResponse<RewardExtractDetailResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<RewardExtractDetailResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardExtractDetailResult>>() {
					}.getType();

					ret = HttpClient2.getInstance().get(String.format("/tip/pick/pickInfo-%d.html", userId), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardExtractDetailResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardExtractDetailResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Extraction takes two steps. PayApi.genToken must succeed first, and only its selbezoToken is
	 * passed on to applyExtract. If getting the token fails, the code and message go to
	 * callback.onError unchanged, and no extract request is sent.
	 */
	@Override
	public void extractReward(final Map<String, String> params, final ResponseCallback<ApiResponse<RewardExtractSuccessResult>> callback){

		// The same params map goes to PayApi.genToken and, after success, to applyExtract, so both
		// requests carry the caller's values.
		PayApi.genToken(params, new PayApi$PayApiListener() {
			@Override
			public void onSuccess(Object result, Object... args) {
				// The result is cast to PayApi$GenTokenResult, and the extra args are ignored.
				handleToken((PayApi$GenTokenResult) result, args);
			}

			public void handleToken(final PayApi$GenTokenResult genToken, Object... args) {
				applyExtract(params, genToken.selbezoToken, callback);
			}

			@Override
			public void onError(int code, String error, Object... args) {
				if (callback != null) {
					callback.onError(code, error);
				}
			}

			// Lets PayApi see the caller's cancellation, so a canceled caller stops the token step
			// as well.
			@Override
			public boolean isCanceled() {
				return callback != null && callback.isCanceled();
			}
		});


	}

	/**
	 * Second step of extractReward: posts the token from genToken to applyPick and reports the
	 * outcome through the same handleResult rules as the fetch methods.
	 */
	private void applyExtract(Map<String, String> params, final String token,
							  final ResponseCallback<ApiResponse<RewardExtractSuccessResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardExtractSuccessResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractSuccessResult>>() {

			@Override
			protected ApiResponse<RewardExtractSuccessResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<RewardExtractSuccessResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardExtractSuccessResult>>() {
					}.getType();

					// The token is the only form field; params is passed separately to post, as in
					// the GET calls.
					Map<String, String> forms = new HashMap<String, String>();
					forms.put("token", token);

					ret = HttpClient2.getInstance().post("/tip/pick/applyPick.html", forms, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardExtractSuccessResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardExtractSuccessResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Fetches one page of extraction records; the path holds userId, groupId and pageSize in that
	 * order.
	 */
	@Override
	public void getExtractRecords(Map<String, String> params, long userId, int groupId, int pageSize,
			ResponseCallback<ApiResponse<RewardExtractRecordResult>> callback) {

		AsyncTask<Void, Void, ApiResponse<RewardExtractRecordResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractRecordResult>>() {

			@Override
			protected ApiResponse<RewardExtractRecordResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<RewardExtractRecordResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardExtractRecordResult>>() {
					}.getType();

					// userId 7, groupId 3 and pageSize 15 give "/tip/pick/list-7-3-15.html".
					ret = HttpClient2.getInstance().get(String.format("/tip/pick/list-%d-%d-%d.html", userId, groupId, pageSize), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardExtractRecordResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardExtractRecordResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Fetches the reward account for userId; on success the whole ApiResponse is passed on.
	 */
	@Override
	public void getRewardAccount(Map<String, String> params, long userId,
								 ResponseCallback<ApiResponse<RewardAccountResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardAccountResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardAccountResult>>() {

			@Override
			protected ApiResponse<RewardAccountResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse<RewardAccountResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardAccountResult>>() {
					}.getType();

					ret = HttpClient2.getInstance().get(String.format("/tip/user/getAccount-%d.html", userId), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardAccountResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardAccountResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Posts the caller's forms map to submitInfo unchanged; the reply has no typed result, so only
	 * its code and message matter to handleResult.
	 */
	@Override
	public void submitInfo(Map<String, String> params, Map<String, String> forms,
						   ResponseCallback<ApiResponse> callback){

		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse ret = null;
				try {
					// A raw ApiResponse type is used, so any result field is left to Gson's
					// default handling of untyped data.
					Type retType = new TypeToken<ApiResponse>() {
					}.getType();

					ret = HttpClient2.getInstance().post(String.format("/tip/user/submitInfo.html"), forms, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Asks the server for a verification code for tel, using a GET with tel placed in the query
	 * part of the path.
	 */
	@Override
	public void getVerifyCode(Map<String, String> params, String tel,
						   ResponseCallback<ApiResponse> callback){

		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse ret = null;
				try {
					Type retType = new TypeToken<ApiResponse>() {
					}.getType();

					// tel is inserted through %s as given, so a tel of "123" yields
					// "/tip/user/getVerifyCode.html?tel=123".
					ret = HttpClient2.getInstance().get(String.format("/tip/user/getVerifyCode.html?tel=%s", tel), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Posts verifyCode as the single form field "verifyCode"; success or failure comes back
	 * through the usual code check.
	 */
	@Override
	public void checkVerifyCode(Map<String, String> params, String verifyCode,
							   ResponseCallback<ApiResponse> callback){

		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse ret = null;
				try {
					Type retType = new TypeToken<ApiResponse>() {
					}.getType();

					Map<String, String> forms = new HashMap<String, String>();
					forms.put("verifyCode", verifyCode);

					ret = HttpClient2.getInstance().post("/tip/user/checkVerifyCode.html", forms, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Posts the caller's forms map to submitAccount unchanged and reports through the usual
	 * handleResult rules.
	 */
	@Override
	public void submitAccount(Map<String, String> params, Map<String, String> forms,
						   ResponseCallback<ApiResponse> callback){

		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			@Override
			protected ApiResponse doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}

				ApiResponse ret = null;
				try {
					Type retType = new TypeToken<ApiResponse>() {
					}.getType();

					ret = HttpClient2.getInstance().post(String.format("/tip/user/submitAccount.html"), forms, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

	/**
	 * Fetches one page of the reward ranking; minTime, groupId and pageSize go into the path, and
	 * the whole ApiResponse is passed on.
	 */
	@Override
	public void getRewardRank(Map<String, String> params, long minTime, int groupId, int pageSize,
			ResponseCallback<ApiResponse<RewardRankResult>> callback){

		AsyncTask<Void, Void, ApiResponse<RewardRankResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardRankResult>>() {

			@Override
			protected ApiResponse<RewardRankResult> doInBackground(Void... voids){

				if (callback != null && callback.isCanceled()) {
					return null;
				}
				ApiResponse<RewardRankResult> ret = null;
				try {
					Type retType = new TypeToken<ApiResponse<RewardRankResult>>() {
					}.getType();

					// minTime 0, groupId 1 and pageSize 20 give
					// "/tip/list/orderRank-0-1-20_cache.html".
					ret = HttpClient2.getInstance().get(String.format("/tip/list/orderRank-%d-%d-%d_cache.html", minTime, groupId, pageSize), null, retType, params);

				}catch (Exception e) {
					e.printStackTrace();
				}

				return ret;
			}

			@Override
			protected void onPostExecute(ApiResponse<RewardRankResult> result) {
				handleResult(result);
			}

			protected void handleResult(ApiResponse<RewardRankResult> response) {
				if (callback != null && callback.isCanceled()) {
					return;
				}

				if (response == null || response.getCode() != 200) {
					if (callback != null) {
						callback.onError(response == null ? 0 : response.getCode(),  response == null ? "出现错误！" : response.getMsg());
					}

					return;
				}

				if (callback != null) callback.onSuccess(response);
			}
		};
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(executor);
		} else {
			task.execute();
		}
	}

}
