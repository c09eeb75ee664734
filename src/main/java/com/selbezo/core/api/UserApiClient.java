/*
 * Exposes user, login, profile, sign-in and medal operations as asynchronous calls that report
 * back through a ResultCallback. Most methods wrap one AccountApi call in an anonymous AsyncTask.
 * Its doInBackground forwards to request, which makes the call on a worker thread. Its
 * onPostExecute forwards to handleResult, which chooses on the main thread between onApiSuccess
 * and onApiFailure. Session cookies live in a private SharedPreferences file: loginByType writes
 * them through saveCookie, and later requests read them back through getCookies just before
 * sending. The two WeChat methods skip AccountApi, issue their own HTTP GET and parse the JSON
 * body with Gson.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.callback.UserApi;
import com.selbezo.model.entity.FirstEnterAppResult;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.MyCommentResponse;
import com.selbezo.model.entity.ReviewStatusResult;
import com.selbezo.model.entity.UserRelaCount;
import com.selbezo.model.entity.UserRelativeResult;
import com.selbezo.model.entity.UserResult;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.SelbeZoTokenResult;
import com.selbezo.model.entity.loginentity.MedalDetailsResult;
import com.selbezo.model.entity.loginentity.MedalListResult;
import com.selbezo.model.entity.loginentity.UserGradeDetailResult;
import com.selbezo.model.entity.loginentity.UserInfoList;
import com.selbezo.model.entity.loginentity.UserMedalResult;
import com.selbezo.model.entity.loginentity.UserSimple;
import com.selbezo.model.entity.loginentity.UserWorkCountRespone;
import com.selbezo.model.entity.loginentity.WXRespone;
import com.selbezo.model.entity.sign.MySignRankRespone;
import com.selbezo.model.entity.sign.SignActivityResult;
import com.selbezo.model.entity.sign.SignHistoryRespone;
import com.selbezo.model.entity.sign.SignHistoryResult;
import com.selbezo.model.entity.sign.SignLuckyResult;
import com.selbezo.model.entity.sign.SignRankRespone;
import com.selbezo.model.result.UserDownloadResult;
import com.selbezo.netapi.AccountApi;
import com.selbezo.netapi.impl.UserApiImpl;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StatisticsUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * No per-request state is kept on the instance, since each method builds a new task. Between
 * calls, the only shared state is the api instance, the cookie file on disk and the static
 * executor.
 */
public class UserApiClient implements UserApi {

	/**
	 * Created once in the constructor and called from worker threads. Tasks from one client can be
	 * queued on the shared executor, so several calls into it may be outstanding at once.
	 */
	private AccountApi api;
	/**
	 * Used for opening the cookie preferences and for StatisticsUtil error logging, and held for
	 * the lifetime of this client.
	 */
	private Context context;
	/**
	 * Name of the SharedPreferences file that holds session cookies. getCookies and saveCookie
	 * open the same file, which is how cookies saved after a login reach later requests.
	 */
	private final String cookieName = "user_cookie";
	/**
	 * Assigned when the class is first initialised, so whatever AppEngine hands out at that moment
	 * serves every instance of this client for the rest of the process.
	 */
	private static ExecutorService executor = AppEngine.getInstance()
			.getExecutor();

	/**
	 * Keeps the given Context for preference access and error logging, and gives this client its
	 * own UserApiImpl.
	 */
	public UserApiClient(Context context) {
		this.context = context;
		api = new UserApiImpl();
	}

	/**
	 * This is the shape the other asynchronous methods repeat: the call runs on a worker thread
	 * and the outcome comes back on the main thread. Unlike several later methods, the callback
	 * here receives the unwrapped UserDownloadResult rather than the ApiResponse wrapper.
	 */
	@Override
	public void fetchUserDownloads(final int type, final int page,
			final long userId, final int pageSize, final int order,
			final ResultCallback<UserDownloadResult> callback) {
		// The task's result type is the full ApiResponse, so handleResult can read both the
		// success flag and the payload.
		AsyncTask<Void, Void, ApiResponse<UserDownloadResult>> task = new AsyncTask<Void, Void, ApiResponse<UserDownloadResult>>() {

			// Not an override; doInBackground forwards here. The arguments are the enclosing
			// method's final parameters, captured when the task object is built.
			protected ApiResponse<UserDownloadResult> request(Void... params) {
				// Checked before the network call, so a callback canceled while the task waited in
				// the executor queue costs no request. The null returned here is then dropped by
				// the matching check in handleResult.
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserDownloads(type, page, userId, pageSize,
						order);
			}

			protected void handleResult(ApiResponse<UserDownloadResult> result) {
				// Second check, on the main thread: a cancel that arrives while the request is
				// running still suppresses delivery, although the request itself has already
				// completed.
				if (callback != null && callback.isCanceled()) {
					return;
				}
				// A server-side error passes on its own code and message, and a missing response
				// is reported as 502.
				if (callback != null && result != null) {
					// The branch is chosen by isSuccess alone; the numeric code is read only to
					// pass it on in the failure case.
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			// doInBackground runs on a worker thread and onPostExecute on the main thread. So
			// request must not touch the UI, and the callback methods are invoked on the main
			// thread.
			@Override
			protected ApiResponse<UserDownloadResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserDownloadResult> result) {
				handleResult(result);
			}
		};

		// executeOnExecutor exists only from API level 11. Older platforms fall back to execute
		// and the default AsyncTask executor instead of the shared one.
		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Reads the cookie file afresh on each call, so a request sees whatever saveCookie has
	 * committed by the time its background step starts. The cast assumes every stored value is a
	 * String, which holds for entries written by saveCookie. With nothing stored, the map is
	 * empty.
	 */
	public Map<String, String> getCookies() {
		SharedPreferences settings = context.getSharedPreferences(cookieName,
				Context.MODE_PRIVATE);
		// When this guard fires, the caller passes a null cookie map on to AccountApi.
		if (settings == null)
			return null;
		Map<String, String> cookies = (Map<String, String>) settings.getAll();
		return cookies;
	}

	/**
	 * Login whose response decides whether session cookies are kept. When the code is 200 or 201,
	 * every entry of the filled map is persisted before the callback runs, so code triggered from
	 * onApiSuccess already sees the new cookies. Any other non-null response still reaches
	 * onApiSuccess and nothing is saved. For example, a response with code 401 is delivered as
	 * success, and the caller has to read getCode.
	 */
	@Override
	public void loginByType(final int type,
			final ResultCallback<LoginRespone> callback, final Object... param) {
		// Created per call and shared by the two halves of the task. The worker thread hands it to
		// api.loginByType, and handleResult reads it on the main thread only after that call has
		// returned.
		final Map<String, String> cookies = new HashMap<String, String>();
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// Unlike the profile updates, no stored cookies are read for this request; it
				// starts from the empty map.
				return api.loginByType(type, cookies, param);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					// keep the cookies the login request filled in
					if (result.getCode() == 200 || result.getCode() == 201)
						for (String key : cookies.keySet())
							saveCookie(key, cookies.get(key));

					callback.onApiSuccess(result);
				} else {
					// Logged under a per-operation key before the failure callback, so the error
					// log names the request that produced no response.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "loginSuccessRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Sex update that sends the stored cookies along with param. Nothing from the response is written
	 * back to the cookie store here.
	 */
	@Override
	public void updateSex(final ResultCallback<LoginRespone> callback,
			final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// getCookies runs here on the worker thread, so the cookies sent are those stored
				// when the task starts, not those stored when updateSex was called.
				return api.updateSex(getCookies(), param);
			}

			// The response code is not examined. Any non-null LoginRespone counts as success, so
			// the caller must check whether the server accepted the new value.
			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					StatisticsUtil.logError(context, "userapi_error/"
							+ "setSexRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Signature update using the stored cookies. It follows the same result handling as updateSex.
	 */
	@Override
	public void updateSignature(final ResultCallback<LoginRespone> callback,
			final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// param is forwarded unchanged after the cookie snapshot, so its order and meaning
				// are set by AccountApi.updateSignature, not here.
				return api.updateSignature(getCookies(), param);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					// The key setSignatureRequest differs from the keys of the other profile
					// updates, so their errors can be told apart in the log.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "setSignatureRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Nickname update with a boolean flag plus the stored cookies. A null response is reported as failure
	 * code 502.
	 */
	@Override
	public void updateNickname(final boolean flag,
			final ResultCallback<LoginRespone> callback, final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// Sends the cookie snapshot and param; the arguments given to updateNickname are
				// not otherwise passed to the call.
				return api.updateNickname(getCookies(), param);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				// A non-null response goes to onApiSuccess whatever its code, so a refused
				// nickname arrives as success and has to be detected from the response itself.
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					StatisticsUtil.logError(context, "userapi_error/"
							+ "setNicknameRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Face update with a flag and the stored cookies. A non-null response is passed through
	 * without checking its code.
	 */
	@Override
	public void updateFace(final boolean flag,
			final ResultCallback<LoginRespone> callback, final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// The request carries the cookie snapshot and param, in the same order as the
				// other profile updates.
				return api.updateFace(getCookies(), param);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					// The log key here is uploadProfileRequest rather than a name derived from the
					// method, which matters when searching the error log for this call.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "uploadProfileRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Fetches the WeChat user profile for an access token and open id directly over HTTP, without
	 * AccountApi or the stored cookies. The callback has no failure path. A non-200 status, an
	 * empty body or an I/O error all leave the response null, and that null is delivered through
	 * onApiSuccess, so callers must test the argument for null.
	 */
	@Override
	public void loginWeChat(final String openId, final String accessToken,
			final ResultCallback<WXRespone> callback) {
		AsyncTask<Void, Void, WXRespone> task = new AsyncTask<Void, Void, WXRespone>() {

			protected WXRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				WXRespone wxRespone = null;
				// The token fills the first placeholder and the open id the second, matching the
				// order of the format arguments.
				String url = String
						.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s",
								accessToken, openId);
				HttpGet httpGet = new HttpGet(url);

				String json = "";
				try {
					// A new DefaultHttpClient is created for this single request, so no connection
					// or cookie state carries over between WeChat calls. The call blocks this
					// worker thread until the response arrives.
					HttpResponse response = new DefaultHttpClient()
							.execute(httpGet);

					// Only a 200 status is parsed; for any other status the body is not read.
					if (response.getStatusLine().getStatusCode() == 200) {
						// UTF-8 is used when the response declares no charset of its own.
						json = EntityUtils.toString(response.getEntity(),
								"UTF-8");
						if (json != null && !json.isEmpty()) {
							Gson gson = new Gson();
							// The TypeToken resolves to the plain WXRespone type, so this is
							// equivalent to passing WXRespone.class.
							Type type = new TypeToken<WXRespone>() {
							}.getType();
							wxRespone = gson.fromJson(json, type);
						}
					} else {
						// abort releases the connection without consuming the unread body of the
						// non-200 response.
						httpGet.abort();
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return wxRespone;
			}

			protected void handleResult(WXRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected WXRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(WXRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Exchanges a WeChat authorization code through the OAuth2 access-token endpoint and parses
	 * the reply into the same WXRespone type. As in loginWeChat, a non-200 status, an empty body
	 * or an I/O error becomes a null delivered to onApiSuccess.
	 */
	@Override
	public void loginWeChatCode(final String code,
			final ResultCallback<WXRespone> callback) {
		AsyncTask<Void, Void, WXRespone> task = new AsyncTask<Void, Void, WXRespone>() {

			protected WXRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				WXRespone wxRespone = null;

				// The code is the only value formatted into the URL; every other query parameter
				// is fixed in the template.
				String url = String
						.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=%s&grant_type=authorization_code",
								code);
				HttpGet httpGet = new HttpGet(url);

				String json = "";
				try {
					HttpResponse response = new DefaultHttpClient()
							.execute(httpGet);

					if (response.getStatusLine().getStatusCode() == 200) {
						// With no charset argument, the entity's declared charset is used, and
						// HttpClient falls back to its own default when none is declared.
						// loginWeChat, by contrast, supplies UTF-8.
						json = EntityUtils.toString(response.getEntity());
						if (json != null && !json.isEmpty()) {
							Gson gson = new Gson();
							Type type = new TypeToken<WXRespone>() {
							}.getType();
							wxRespone = gson.fromJson(json, type);
						}
					} else {
						httpGet.abort();
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return wxRespone;
			}

			protected void handleResult(WXRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected WXRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(WXRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Account bind using the stored cookies. A null response is logged to StatisticsUtil before
	 * failure code 502 is reported.
	 */
	@Override
	public void bindUser(final ResultCallback<LoginRespone> callback,
			final Object... param) {
		// Calls AccountApi.bindAccount, whereas the bindAccount method further down calls
		// postUserText; the two send different requests.
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// The cookies are read just before sending, so they reflect whatever saveCookie
				// last committed before this task started.
				return api.bindAccount(getCookies(), param);
			}

			protected void handleResult(LoginRespone loginRespone) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && loginRespone != null) {
					callback.onApiSuccess(loginRespone);
				} else {
					StatisticsUtil.logError(context, "userapi_error/"
							+ "bindAccountRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Updates the birthday with the stored cookies and params. Success means only that a response
	 * arrived.
	 */
	@Override
	public void updateBirthday(final ResultCallback<LoginRespone> callback,
			final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.updateBirthday(getCookies(), param);
			}

			protected void handleResult(LoginRespone loginRespone) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && loginRespone != null) {
					callback.onApiSuccess(loginRespone);
				} else {
					// The key setBirthdayRequest identifies this operation in the error log.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "setBirthdayRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Updates extra info with a user id and token of the given type, sending the stored cookies. No cookies
	 * are saved from the reply.
	 */
	@Override
	public void updateExtInfo(final int type, final long userId,
			final String token, final ResultCallback<LoginRespone> callback) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// The cookies come first, then type, userId and token in the order this method
				// declares them.
				return api.updateExtInfo(getCookies(), type, userId, token);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					StatisticsUtil.logError(context, "userapi_error/"
							+ "updateExtInfo", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Fetches the logged-in info with the stored cookies. The saved cookies are not removed by this method.
	 */
	@Override
	public void fetchLoggedInInfo(final ResultCallback<LoginRespone> callback,
			final Object... param) {
		AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {

			protected LoginRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// The response is delivered without reading its code, so the caller has to inspect
				// it to learn what the server reported about the stored session.
				return api.getLoggedInInfo(getCookies(), param);
			}

			protected void handleResult(LoginRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					// The key loginStatusRequest identifies this operation in the error log.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "loginStatusRequest", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected LoginRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(LoginRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Writes one entry to the cookie file. commit writes synchronously, and loginByType calls this
	 * from handleResult, so each cookie costs one disk write on the main thread. A key that is
	 * already present is overwritten; keys missing from a new login stay in the file.
	 */
	public void saveCookie(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(cookieName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Delivers the unwrapped UserInfoList on success, and logs a failed response under
	 * getUserInfoList before passing its code and message on. A null response reaches neither
	 * callback method, so a caller gets no signal when the request produced nothing.
	 */
	@Override
	public void fetchUserInfos(final List<Long> userIds,
			final ResultCallback<UserInfoList> callback) {
		AsyncTask<Void, Void, ApiResponse<UserInfoList>> task = new AsyncTask<Void, Void, ApiResponse<UserInfoList>>() {

			protected ApiResponse<UserInfoList> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// userIds is passed as given, and no cookies go with this request.
				return api.getUserInfoList(userIds);
			}

			protected void handleResult(ApiResponse<UserInfoList> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						StatisticsUtil.logError(context, "userapi_error/"
								+ "getUserInfoList", null);
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}

			@Override
			protected ApiResponse<UserInfoList> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserInfoList> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Delivers the whole ApiResponse, not its result, and does not test isSuccess, so a
	 * server-side error also arrives in onApiSuccess.
	 */
	@Override
	public void fetchUserByName(final int type, final String name,
			final int page,
			final ResultCallback<ApiResponse<UserResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserResult>> task = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {

			protected ApiResponse<UserResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// The cookies go first, then type, name and page in declared order.
				return api.getUserByName(getCookies(), type, name, page);
			}

			protected void handleResult(ApiResponse<UserResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<UserResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Branches like fetchUserInfos but logs under getUserInfo; the request carries only the user
	 * id and no cookies.
	 */
	@Override
	public void fetchUserSimple(final long userId,
			final ResultCallback<UserSimple> callback) {
		AsyncTask<Void, Void, ApiResponse<UserSimple>> task = new AsyncTask<Void, Void, ApiResponse<UserSimple>>() {

			protected ApiResponse<UserSimple> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserSimple(userId);
			}

			protected void handleResult(ApiResponse<UserSimple> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						StatisticsUtil.logError(context, "userapi_error/"
								+ "getUserInfo", null);
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}

			@Override
			protected ApiResponse<UserSimple> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserSimple> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Sends the account, password and auth code plus the cookie snapshot through postUserText, and
	 * returns the raw ApiResponse. Any non-null response counts as success, so the caller reads
	 * the outcome from the response.
	 */
	@Override
	public void bindAccount(final String account, final String password,
			final String authCode,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.postUserText(account, password, authCode,
						getCookies());
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Splits on isSuccess. The null-response failure sits inside the callback null check, so
	 * nothing is called when no callback was given.
	 */
	@Override
	public void postFeedback(final int type, final String concat,
			final String content, final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			// The generic type declared on request has no effect on delivery, because
			// doInBackground returns the raw ApiResponse and handleResult sees it without a type
			// argument.
			protected ApiResponse<SelbeZoTokenResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				// type, concat and content go to postUserForm ahead of the cookies.
				return api.postUserForm(type, concat, content, getCookies());
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result);
						} else {
							callback.onApiFailure(result.getCode(), result.getMsg());
						}
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Unwraps UserSettingsResult on success; a null response calls neither onApiSuccess nor
	 * onApiFailure.
	 */
	@Override
	public void fetchUserSettings(final long userId,
			final ResultCallback<UserSettingsResult> callback) {
		AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new AsyncTask<Void, Void, ApiResponse<UserSettingsResult>>() {

			protected ApiResponse<UserSettingsResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserSettings(userId, getCookies());
			}

			protected void handleResult(ApiResponse<UserSettingsResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}

			@Override
			protected ApiResponse<UserSettingsResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserSettingsResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Sends the settings object with its type and the cookie snapshot. On success, the callback
	 * receives the UserSettingsResult parsed from the reply, not the object that was sent.
	 */
	@Override
	public void saveUserSettings(final long userId,
			final UserSettings userSettings, final int type,
			final ResultCallback<UserSettingsResult> callback) {
		AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new AsyncTask<Void, Void, ApiResponse<UserSettingsResult>>() {

			protected ApiResponse<UserSettingsResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.updateUserSettings(userId, userSettings, type,
						getCookies());
			}

			protected void handleResult(ApiResponse<UserSettingsResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result.getResult());
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				}
			}

			@Override
			protected ApiResponse<UserSettingsResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserSettingsResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Calls getUserStatus with type and id. Any non-null response, including one marked
	 * unsuccessful, goes to onApiSuccess as the raw ApiResponse.
	 */
	@Override
	public void fetchApiStatus(final int type, final long id,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserStatus(getCookies(), type, id);
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Same shape as fetchApiStatus but backed by getUserRecord; the callback gets the raw
	 * ApiResponse.
	 */
	@Override
	public void fetchApiByType(final int type, final long id,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserRecord(getCookies(), type, id);
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Backed by getUserCountInfo for the given id, with the cookie snapshot. The response reaches
	 * onApiSuccess unexamined.
	 */
	@Override
	public void fetchApiResult(final long id,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserCountInfo(getCookies(), id);
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * getUserFollowList receives cookies, userId, flag, targetId and page in that order. The paged
	 * result arrives wrapped in its ApiResponse, with no isSuccess check.
	 */
	@Override
	public void fetchUserFollow(final long userId, final boolean flag,
			final long targetId, final int page,
			final ResultCallback<ApiResponse<UserResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserResult>> task = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {

			protected ApiResponse<UserResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserFollowList(getCookies(), userId, flag,
						targetId, page);
			}

			protected void handleResult(ApiResponse<UserResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<UserResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Passes userId and activityId along with the cookies, and hands back the wrapped
	 * SignActivityResult whatever its success flag.
	 */
	@Override
	public void fetchSignActivity(final long userId, final long activityId,
			final ResultCallback<ApiResponse<SignActivityResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<SignActivityResult>> task = new AsyncTask<Void, Void, ApiResponse<SignActivityResult>>() {

			protected ApiResponse<SignActivityResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getSignActivity(getCookies(), userId, activityId);
			}

			protected void handleResult(ApiResponse<SignActivityResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<SignActivityResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<SignActivityResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * The request step has no cancellation check, so the call is made even for a callback canceled
	 * before the task ran. handleResult still drops the result in that case.
	 */
	@Override
	public void fetchSignLucky(
			final ResultCallback<ApiResponse<SignLuckyResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<SignLuckyResult>> task = new AsyncTask<Void, Void, ApiResponse<SignLuckyResult>>() {

			protected ApiResponse<SignLuckyResult> request(Void... params) {
				return api.getSignLucky(getCookies());
			}

			protected void handleResult(ApiResponse<SignLuckyResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<SignLuckyResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<SignLuckyResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Treats code 200 alone as success. A 201 that loginByType would accept is reported here
	 * through onApiFailure, with the response's own code and message.
	 */
	@Override
	public void fetchSignHistoryList(
			final ResultCallback<SignHistoryRespone> callback,
			final Object... param) {
		AsyncTask<Void, Void, SignHistoryRespone> task = new AsyncTask<Void, Void, SignHistoryRespone>() {

			protected SignHistoryRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getSignHistoryPage(getCookies(), param);
			}

			protected void handleResult(SignHistoryRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.getCode() == 200)
						callback.onApiSuccess(result);
					else
						callback.onApiFailure(result.getCode(), result.getMsg());
				} else {
					// Logged under signin when no response arrives; a response with a non-200 code
					// is not logged.
					StatisticsUtil.logError(context, "userapi_error/"
							+ "signin", null);
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected SignHistoryRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(SignHistoryRespone result) {
				handleResult(result);
			}

		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute(new Void[0]);
		} else {
			task.executeOnExecutor(executor, new Void[0]);
		}
	}

	/**
	 * Queries by date with the cookie snapshot and applies the same code 200 test as
	 * fetchSignHistoryList. A missing response is reported but not logged here.
	 */
	@Override
	public void fetchSignHistory(final long userId,
			final ResultCallback<SignHistoryRespone> callback,
			final String date) {
		AsyncTask<Void, Void, SignHistoryRespone> task = new AsyncTask<Void, Void, SignHistoryRespone>() {

			protected SignHistoryRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getSignHistoryByDate(getCookies(), date);
			}

			protected void handleResult(SignHistoryRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.getCode() == 200)
						callback.onApiSuccess(result);
					else
						callback.onApiFailure(result.getCode(), result.getMsg());
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected SignHistoryRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(SignHistoryRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * arg is not declared final but is never reassigned, so the anonymous task can capture it as
	 * effectively final, which needs Java 8 or later.
	 */
	@Override
	public void fetchMyComments(
			final ResultCallback<MyCommentResponse> callback, final int type,
			Object... arg) {
		AsyncTask<Void, Void, MyCommentResponse> task = new AsyncTask<Void, Void, MyCommentResponse>() {

			protected MyCommentResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getMyComments(getCookies(), type, arg);
			}

			protected void handleResult(MyCommentResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected MyCommentResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(MyCommentResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * reviewId precedes the cookies in this call, unlike the calls that put the cookies first. On
	 * success, the callback gets the whole ApiResponse rather than the inner result.
	 */
	@Override
	public void fetchReviewStatus(final String reviewId,
			final ResultCallback<ApiResponse<ReviewStatusResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>> task = new AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>>() {

			protected ApiResponse<ReviewStatusResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getReviewStatus(reviewId, getCookies());
			}

			protected void handleResult(ApiResponse<ReviewStatusResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result);
						} else {
							callback.onApiFailure(result.getCode(), result.getMsg());
						}
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected ApiResponse<ReviewStatusResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<ReviewStatusResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * The wrapped count response for userId passes through on any non-null reply, without an
	 * isSuccess check.
	 */
	@Override
	public void fetchRelaCount(final long userId,
			final ResultCallback<ApiResponse<UserRelaCount>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserRelaCount>> task = new AsyncTask<Void, Void, ApiResponse<UserRelaCount>>() {

			protected ApiResponse<UserRelaCount> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserRelaCount(getCookies(), userId);
			}

			protected void handleResult(ApiResponse<UserRelaCount> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<UserRelaCount> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserRelaCount> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Backed by getUserRelatives with the cookie snapshot. Any non-null wrapped reply counts as
	 * success.
	 */
	@Override
	public void fetchRelative(final long userId,
			final ResultCallback<ApiResponse<UserRelativeResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserRelativeResult>> task = new AsyncTask<Void, Void, ApiResponse<UserRelativeResult>>() {

			protected ApiResponse<UserRelativeResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserRelatives(getCookies(), userId);
			}

			protected void handleResult(ApiResponse<UserRelativeResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<UserRelativeResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserRelativeResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * No cookies are sent, and there is no null test before onApiSuccess, so a request that
	 * produced nothing is delivered as a null success.
	 */
	@Override
	public void fetchMedalDetails(final long userId, final long medalId,
			final ResultCallback<ApiResponse<MedalDetailsResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>>() {

			protected ApiResponse<MedalDetailsResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getMedalDetails(userId, medalId);
			}

			protected void handleResult(ApiResponse<MedalDetailsResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected ApiResponse<MedalDetailsResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<MedalDetailsResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * The request issued is getUserInfo with the cookie snapshot and id; the raw response is
	 * passed through on any non-null reply.
	 */
	@Override
	public void deleteApiItem(final long id,
			final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserInfo(getCookies(), id);
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Issues refreshSelbeZoToken with the cookie snapshot and splits on isSuccess, passing the
	 * whole response on success.
	 */
	@Override
	public void fetchAppConfig(final ResultCallback<ApiResponse> callback) {
		AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

			protected ApiResponse request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.refreshSelbeZoToken(getCookies());
			}

			protected void handleResult(ApiResponse result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result);
						} else {
							callback.onApiFailure(result.getCode(), result.getMsg());
						}
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected ApiResponse doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * type is forwarded with the cookies, and the SignRankRespone is delivered on any non-null
	 * reply.
	 */
	@Override
	public void fetchSignRank(final ResultCallback<SignRankRespone> callback,
			final int type) {
		AsyncTask<Void, Void, SignRankRespone> task = new AsyncTask<Void, Void, SignRankRespone>() {

			protected SignRankRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getSignRank(getCookies(), type);
			}

			protected void handleResult(SignRankRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected SignRankRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(SignRankRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute(new Void[0]);
		} else {
			task.executeOnExecutor(executor, new Void[0]);
		}
	}

	/**
	 * Runs on the calling thread, with no task and no cancellation check. It blocks until
	 * AccountApi returns and gives the response back as the return value.
	 */
	@Override
	public LocalRes2onlineRespone fetchLocalResources(final int type,
			final ResultCallback<LocalRes2onlineRespone> callback,
			final Object... arg) {
		return api.fetchLocalRes2Online(getCookies(), type, arg);
	}

	/**
	 * No cookies are sent; the reply goes straight to onApiSuccess whether it is null or not.
	 */
	@Override
	public void fetchWorkCount(final long userId,
			final ResultCallback<UserWorkCountRespone> callback) {
		AsyncTask<Void, Void, UserWorkCountRespone> task = new AsyncTask<Void, Void, UserWorkCountRespone>() {

			protected UserWorkCountRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserWorkCount(userId);
			}

			protected void handleResult(UserWorkCountRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected UserWorkCountRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(UserWorkCountRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Requested by userId alone, without cookies. As in fetchMedalDetails, a null reply is
	 * delivered through onApiSuccess.
	 */
	@Override
	public void fetchUserMedals(final long userId,
			final ResultCallback<ApiResponse<UserMedalResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserMedalResult>> task = new AsyncTask<Void, Void, ApiResponse<UserMedalResult>>() {

			protected ApiResponse<UserMedalResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserMedals(userId);
			}

			protected void handleResult(ApiResponse<UserMedalResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected ApiResponse<UserMedalResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserMedalResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * type, id and arg follow the cookies. The null-response failure sits inside the callback
	 * check, so nothing is called when no callback was given.
	 */
	@Override
	public void fetchBaseInfo(final int type, final int id,
			final ResultCallback<BaseRespone> callback, final Object... arg) {
		AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {

			protected BaseRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.sendBaseRequest(getCookies(), type, id, arg);
			}

			protected void handleResult(BaseRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						callback.onApiSuccess(result);
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected BaseRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(BaseRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Requested by userId without cookies. The wrapped grade detail, or null, goes to onApiSuccess
	 * unchecked.
	 */
	@Override
	public void fetchGradeDetail(final long userId,
			final ResultCallback<ApiResponse<UserGradeDetailResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>>() {

			protected ApiResponse<UserGradeDetailResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getUserGradeDetail(userId);
			}

			protected void handleResult(ApiResponse<UserGradeDetailResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected ApiResponse<UserGradeDetailResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<UserGradeDetailResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Splits on isSuccess and passes the whole ApiResponse on success, whereas fetchFirstEnterApp
	 * unwraps the result.
	 */
	@Override
	public void fetchSignHistoryResult(
			final ResultCallback<ApiResponse<SignHistoryResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<SignHistoryResult>> task = new AsyncTask<Void, Void, ApiResponse<SignHistoryResult>>() {

			protected ApiResponse<SignHistoryResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getSignHistoryResult(getCookies());
			}

			protected void handleResult(ApiResponse<SignHistoryResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					if (result.isSuccess()) {
						callback.onApiSuccess(result);
					} else {
						callback.onApiFailure(result.getCode(), result.getMsg());
					}
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected ApiResponse<SignHistoryResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<SignHistoryResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Unwraps FirstEnterAppResult on success, so the callback's type parameter is the inner result
	 * rather than ApiResponse.
	 */
	@Override
	public void fetchFirstEnterApp(
			final ResultCallback<FirstEnterAppResult> callback) {
		AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>> task = new AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>>() {

			protected ApiResponse<FirstEnterAppResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getFirstEnterApp(getCookies());
			}

			protected void handleResult(ApiResponse<FirstEnterAppResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result.getResult());
						} else {
							callback.onApiFailure(result.getCode(), result.getMsg());
						}
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected ApiResponse<FirstEnterAppResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<FirstEnterAppResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Requested by userId without cookies. Neither null nor isSuccess is tested before
	 * onApiSuccess.
	 */
	@Override
	public void fetchMedalList(final long userId,
			final ResultCallback<ApiResponse<MedalListResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<MedalListResult>> task = new AsyncTask<Void, Void, ApiResponse<MedalListResult>>() {

			protected ApiResponse<MedalListResult> request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getMedalList(userId);
			}

			protected void handleResult(ApiResponse<MedalListResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					callback.onApiSuccess(result);
				}
			}

			@Override
			protected ApiResponse<MedalListResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<MedalListResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Sends the cookie snapshot, and on isSuccess delivers the whole ApiResponse so the caller
	 * reads the token from getResult.
	 */
	@Override
	public void fetchSelbeZoToken(final ResultCallback<ApiResponse<SelbeZoTokenResult>> callback) {
		AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>> task = new AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>>() {
			protected ApiResponse<SelbeZoTokenResult> request(Void... params) {
				if (callback != null && callback.isCanceled())
					return null;
				return api.getSelbeZoToken(getCookies());
			}

			protected void handleResult(ApiResponse<SelbeZoTokenResult> result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null) {
					if (result != null) {
						if (result.isSuccess()) {
							callback.onApiSuccess(result);
						} else {
							callback.onApiFailure(result.getCode(), result.getMsg());
						}
					} else {
						callback.onApiFailure(502, "连接服务器失败");
					}
				}
			}

			@Override
			protected ApiResponse<SelbeZoTokenResult> doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(ApiResponse<SelbeZoTokenResult> result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11)
			task.execute(new Void[0]);
		else
			task.executeOnExecutor(executor, new Void[0]);
	}

	/**
	 * Counterpart of fetchSignRank backed by getMySignRank, with the same handling: any non-null
	 * reply is a success.
	 */
	@Override
	public void fetchMySignRank(
			final ResultCallback<MySignRankRespone> callback, final int type) {
		AsyncTask<Void, Void, MySignRankRespone> task = new AsyncTask<Void, Void, MySignRankRespone>() {

			protected MySignRankRespone request(Void... params) {
				if (callback != null && callback.isCanceled()) {
					return null;
				}
				return api.getMySignRank(getCookies(), type);
			}

			protected void handleResult(MySignRankRespone result) {
				if (callback != null && callback.isCanceled()) {
					return;
				}
				if (callback != null && result != null) {
					callback.onApiSuccess(result);
				} else {
					callback.onApiFailure(502, "连接服务器失败");
				}
			}

			@Override
			protected MySignRankRespone doInBackground(Void... params) {
				return request(params);
			}

			@Override
			protected void onPostExecute(MySignRankRespone result) {
				handleResult(result);
			}
		};

		if (Build.VERSION.SDK_INT < 11) {
			task.execute(new Void[0]);
		} else {
			task.executeOnExecutor(executor, new Void[0]);
		}
	}
}
