/*
 * Implements UserService by running each remote user, sign-in, login, medal and settings call off
 * the main thread and reporting the outcome through an ApiCallback. Most service methods build a
 * one-off AsyncTask. Its doInBackground calls doRequest on a worker thread, which usually passes
 * the stored cookie map from getCookies to a method of the HttpUserNetApi. Its onPostExecute calls
 * onResult on the main thread, which turns the response into onSuccess or onError. Cookies live in
 * a private SharedPreferences file that getCookies reads and that loginRequest writes through
 * putCookie. The two WeChat methods skip the api object and issue HTTP GETs directly with Apache
 * HttpClient.
 */
package com.selbezo.core.contribute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppExecutors;
import com.selbezo.core.service.ApiCallback;
import com.selbezo.core.service.UserService;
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
import com.selbezo.netapi.SelbeZoApi;
import com.selbezo.netapi.resources.HttpUserNetApi;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.Analytics;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 用户实体服务实现类
 */
public class UserApiClient implements UserService {

    /**
     * Static, so every UserApiClient instance queues its tasks on the same executor from
     * AppExecutors. Tasks started on API level 11 and above run there; older platforms fall back
     * to AsyncTask.execute.
     */
    private static ExecutorService executor = AppExecutors.getInstance().getExecutor();
    /**
     * Serves both to open the cookie preferences file and as the context passed to
     * Analytics.onEvent, and is held for the life of this client.
     */
    private Context context;
    /**
     * Every server call except the two WeChat requests goes through this object. The constructor
     * always sets it to a new HttpUserNetApi.
     */
    private SelbeZoApi api;
    /**
     * Name of the SharedPreferences file that putCookie writes and getCookies reads. Changing it
     * would leave previously saved cookies unread.
     */
    private final String cookieName = "user_cookie";

    public UserApiClient(Context context) {
        this.context = context;
        api = new HttpUserNetApi();
    }

    @Override
    public void getUser(final long userId, final ApiCallback<ApiResponse> callback) {
        // The task reads the cookies at request time on the worker thread, not when getUser is
        // called. A cookie saved by a login that finishes after this call but before the task
        // starts is therefore still sent.
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse doRequest(final Void... params) {
                // Checks cancellation before any network work. With a cancelled callback no
                // request is made and null is returned, and onResult then drops it because the
                // same check fails there. A null callback still sends the request; here it is
                // api.applyItem with the cookies and userId.
                return callback == null || !callback.isCancelled() ? api.applyItem(getCookies(), userId) : null;
            }

            protected void onResult(ApiResponse result) {
                // Runs on the main thread. Inside the outer check the callback is already known to
                // be non-null, so the inner test sends onError(502, connection failure) exactly
                // when the request produced no result. Otherwise the raw response is passed
                // through unchanged, whatever code it carries.
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }

            }
        };
        // Before HONEYCOMB AsyncTask.execute runs tasks in parallel. From HONEYCOMB on, execute
        // runs them one at a time on a single background thread, so the task is handed to the
        // shared executor instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getUserStats(final long userId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse doRequest(final Void... params) {
                // Same flow as getUser, but the background call is api.unfollowUser with the
                // cookies and userId. The response is delivered without looking at its code.
                return callback == null || !callback.isCancelled() ? api.unfollowUser(getCookies(), userId) : null;
            }

            protected void onResult(ApiResponse result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }

            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void loginWithAccount(final int type, final long userId, final String token, final ApiCallback<LoginRespone> callback) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // Forwards type, userId and token to api.loginWithToken together with the stored
                // cookies. Unlike loginRequest, nothing from this response is written back to the
                // cookie file.
                return callback == null || !callback.isCancelled() ? api.loginWithToken(getCookies(), type, userId, token) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // Logged to Analytics under userapi_error/updateExtInfo only when the
                        // response is null. A response that carries an error code still goes to
                        // onSuccess without any event.
                        Analytics.onEvent(context, "userapi_error/updateExtInfo", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserRelations(final int type, final long userId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse doRequest(final Void... params) {
                // Calls api.execute with type and userId. The untyped ApiResponse is passed on
                // raw, so the caller decides how to read its payload.
                return callback == null || !callback.isCancelled() ? api.execute(getCookies(), type, userId) : null;
            }

            protected void onResult(ApiResponse result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getRelaCount(final long userId, final ApiCallback<ApiResponse<UserRelaCount>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserRelaCount>> task = new AsyncTask<Void, Void, ApiResponse<UserRelaCount>>() {
            @Override
            protected ApiResponse<UserRelaCount> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserRelaCount> result) {
                onResult(result);
            }

            protected ApiResponse<UserRelaCount> doRequest(final Void... params) {
                // Typed as ApiResponse<UserRelaCount>, and the whole envelope, not only the count
                // object, reaches onSuccess. A non-success code is left for the caller to check.
                return callback == null || !callback.isCancelled() ? api.getUserRelaCount(getCookies(), userId) : null;
            }

            protected void onResult(ApiResponse<UserRelaCount> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getUserCollections(final int type, final long userId, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse doRequest(final Void... params) {
                // The background call is api.removeItem with the stored cookies, type and userId,
                // and the raw ApiResponse is delivered as is.
                return callback == null || !callback.isCancelled() ? api.removeItem(getCookies(), type, userId) : null;
            }

            protected void onResult(ApiResponse result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }


    @Override
    public void queryUsers(final long userId, final boolean friends, final long userTagType, final int page, final ApiCallback<ApiResponse<UserResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {

            @Override
            protected ApiResponse<UserResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserResult> doRequest(final Void... params) {
                // All four query values (userId, the friends flag, userTagType and page) go to
                // api.getUserPage unchanged. Nothing here checks the range of page, so paging
                // limits are whatever the api call applies.
                return callback == null || !callback.isCancelled() ? api.getUserPage(getCookies(), userId, friends, userTagType, page) : null;
            }

            protected void onResult(ApiResponse<UserResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getUserRelative(final long userId, final ApiCallback<ApiResponse<UserRelativeResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserRelativeResult>> task = new AsyncTask<Void, Void, ApiResponse<UserRelativeResult>>() {

            @Override
            protected ApiResponse<UserRelativeResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserRelativeResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserRelativeResult> doRequest(final Void... params) {
                // Calls api.getUserRelatives with the cookies and userId. Delivery follows the
                // usual rule: null becomes onError(502), and anything else goes to onSuccess as
                // the full envelope.
                return callback == null || !callback.isCancelled() ? api.getUserRelatives(getCookies(), userId) : null;
            }

            protected void onResult(ApiResponse<UserRelativeResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void searchUsers(final int type, final String key, final int page, final ApiCallback<ApiResponse<UserResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserResult>> task = new AsyncTask<Void, Void, ApiResponse<UserResult>>() {

            @Override
            protected ApiResponse<UserResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserResult> doRequest(final Void... params) {
                // The search key goes to api.getUserResult exactly as given. A null or empty key
                // is not filtered here, and type and page are not range-checked.
                return callback == null || !callback.isCancelled() ? api.getUserResult(getCookies(), type, key, page) : null;
            }

            protected void onResult(ApiResponse<UserResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getSignLucky(final ApiCallback<ApiResponse<SignLuckyResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SignLuckyResult>> task = new AsyncTask<Void, Void, ApiResponse<SignLuckyResult>>() {
            @Override
            protected ApiResponse<SignLuckyResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<SignLuckyResult> result) {
                onResult(result);
            }

            protected ApiResponse<SignLuckyResult> doRequest(final Void... params) {
                // Unlike the other requests, this one has no cancellation check, so the request is
                // sent whenever the task runs. A cancelled callback only stops delivery in
                // onResult.
                return api.getSignLucky(getCookies());
            }

            protected void onResult(ApiResponse<SignLuckyResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getSignHistory(final ApiCallback<SignHistoryRespone> callback, final Object... args) {
        AsyncTask<Void, Void, SignHistoryRespone> task = new AsyncTask<Void, Void, SignHistoryRespone>() {
            @Override
            protected SignHistoryRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(SignHistoryRespone result) {
                onResult(result);
            }

            protected SignHistoryRespone doRequest(Void... params) {
                // The varargs array args is passed through whole to api.getSignHistoryList. This
                // class gives no meaning to its entries and does not check their count.
                return callback == null || !callback.isCancelled() ? api.getSignHistoryList(getCookies(), args) : null;
            }

            protected void onResult(SignHistoryRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // A null response is logged to Analytics under userapi_error/signin before
                        // the 502 error is reported.
                        Analytics.onEvent(context, "userapi_error/signin", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        // Unlike most methods here, the response code is checked, and only exactly
                        // 200 counts as success. Any other code, for example 201, goes to onError
                        // with the server's own code and message.
                        if (result.getCode() == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getSignHistoryList(final ApiCallback<ApiResponse<SignHistoryResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SignHistoryResult>> task = new AsyncTask<Void, Void, ApiResponse<SignHistoryResult>>() {

            @Override
            protected ApiResponse<SignHistoryResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<SignHistoryResult> result) {
                onResult(result);
            }

            protected ApiResponse<SignHistoryResult> doRequest(final Void... params) {
                return callback == null || !callback.isCancelled() ? api.getSignHistoryResult(getCookies()) : null;
            }

            protected void onResult(ApiResponse<SignHistoryResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        // Success is judged by result.isSuccess() rather than a fixed code, so
                        // what counts as success is decided inside ApiResponse. A failed envelope
                        // forwards its code and message to onError.
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getSignActivity(final long id, final long type, final ApiCallback<ApiResponse<SignActivityResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SignActivityResult>> task = new AsyncTask<Void, Void, ApiResponse<SignActivityResult>>() {
            @Override
            protected ApiResponse<SignActivityResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<SignActivityResult> result) {
                onResult(result);
            }

            protected ApiResponse<SignActivityResult> doRequest(final Void... params) {
                // Both id and type are longs passed straight to api.getSignActivity after the
                // cookies. The full envelope reaches onSuccess without a code check.
                return callback == null || !callback.isCancelled() ? api.getSignActivity(getCookies(), id, type) : null;
            }

            protected void onResult(ApiResponse<SignActivityResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getSignRecord(final long userId, final ApiCallback<SignHistoryRespone> callback, final String date) {
        AsyncTask<Void, Void, SignHistoryRespone> task = new AsyncTask<Void, Void, SignHistoryRespone>() {
            @Override
            protected SignHistoryRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(SignHistoryRespone result) {
                onResult(result);
            }

            protected SignHistoryRespone doRequest(final Void... params) {
                // The argument order differs from the neighbouring calls: userId first, then the
                // cookies, then the date string. The date is forwarded as given, without parsing
                // or a format check.
                return callback == null || !callback.isCancelled() ? api.getSignHistory(userId, getCookies(), date) : null;
            }

            protected void onResult(SignHistoryRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        // The same 200-only rule as getSignHistory applies: the response reaches
                        // onSuccess only when its code is exactly 200, and every other code
                        // becomes onError.
                        if (result.getCode() == 200) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getSignRank(final ApiCallback<SignRankRespone> callback, final int type) {
        AsyncTask<Void, Void, SignRankRespone> task = new AsyncTask<Void, Void, SignRankRespone>() {
            @Override
            protected SignRankRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(SignRankRespone result) {
                onResult(result);
            }

            protected SignRankRespone doRequest(final Void... params) {
                // The int type goes to api.getSignRank with the cookies. The response is delivered
                // to onSuccess whatever code it holds; only a null result becomes onError(502).
                return callback == null || !callback.isCancelled() ? api.getSignRank(getCookies(), type) : null;
            }

            protected void onResult(SignRankRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getMySignRank(final ApiCallback<MySignRankRespone> callback, final int type) {
        AsyncTask<Void, Void, MySignRankRespone> task = new AsyncTask<Void, Void, MySignRankRespone>() {
            @Override
            protected MySignRankRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(MySignRankRespone result) {
                onResult(result);
            }

            protected MySignRankRespone doRequest(final Void... params) {
                // Same shape as getSignRank, but it calls api.getMySignRank and delivers a
                // MySignRankRespone, again without inspecting its code.
                return callback == null || !callback.isCancelled() ? api.getMySignRank(getCookies(), type) : null;
            }

            protected void onResult(MySignRankRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void loginRequest(final int type, final ApiCallback<LoginRespone> callback, final Object... args) {
        // A fresh, empty map is handed to api.login instead of the stored cookies. The task
        // captures this same map object, so whatever api.login leaves in it on the worker thread
        // is exactly what onResult later saves.
        final Map<String, String> cookies = new HashMap<String, String>();
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // Only type, the new map and the varargs go to api.login. No previously saved
                // cookies are sent with a login request.
                return callback == null || !callback.isCancelled() ? api.login(type, cookies, args) : null;
            }

            protected void onResult(LoginRespone result) {
                // The guard here is the reverse of most methods: the block also runs when callback
                // is null. Cookies are therefore still saved, and the failure event still logged,
                // for a login started without a callback.
                if (callback == null || !callback.isCancelled()) {
                    if (result == null) {
                        // Logged under userapi_error/loginSuccessRequest whenever the response is
                        // null, even when no callback exists to receive the error.
                        Analytics.onEvent(context, "userapi_error/loginSuccessRequest", (String) null);
                        if (callback != null)
                            callback.onError(502, "连接服务器失败");
                    } else {
                        // 登录成功后保存请求返回的cookie
                        if (result.getCode() == 200 || result.getCode() == 201) {
                            // Codes 200 and 201 each cause every map entry to be written to the
                            // cookie file. For any other code nothing is saved, yet the response
                            // still reaches onSuccess. Keys already in the file but absent from
                            // the map keep their old values.
                            Iterator<String> it = cookies.keySet().iterator();
                            String key = null;
                            while (it.hasNext()) {
                                key = it.next();
                                // Each entry gets its own putCookie call with its own commit. A
                                // map of three cookies therefore means three synchronous writes on
                                // the main thread, in the map's iteration order.
                                putCookie(key, cookies.get(key));
                            }
                        }
                        if (callback != null)
                            callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    public void putCookie(String key, String value) {
        // Opens the file in MODE_PRIVATE, so only this app can read it. The same name and mode are
        // used by getCookies.
        SharedPreferences sp = context.getSharedPreferences(cookieName, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putString(key, value);
        // commit writes synchronously and blocks the caller until the write finishes. An existing
        // key of the same name is overwritten, and other keys are left untouched.
        ed.commit();
    }

    /**
     * Returns every entry in the cookie file as the map sent with most requests. The cast is
     * unchecked because getAll returns Map<String, ?>. Values are Strings as long as only
     * putCookie writes to this file.
     */
    public Map<String, String> getCookies() {
        SharedPreferences sp = context.getSharedPreferences(cookieName, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        return (Map<String, String>) sp.getAll();
    }

    @Override
    public void bindAccount(final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // Sends api.loginSimple with the stored cookies and args. Unlike loginRequest, the
                // response is not used to update the cookie file.
                return callback == null || !callback.isCancelled() ? api.loginSimple(getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // Logged under userapi_error/bindAccountRequest before the 502 error, and
                        // only for a null response.
                        Analytics.onEvent(context, "userapi_error/bindAccountRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public LocalRes2onlineRespone convertLocalRes(final int type, final ApiCallback<LocalRes2onlineRespone> callback, Object... args) {
        // Runs on the caller's thread and blocks it until api.getLocalToOnline returns, then
        // returns that response directly. No task, executor or cancellation check is involved.
        return api.getLocalToOnline(getCookies(), type, args);
    }

    @Override
    public void getLoginStatus(final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // The background call is api.register with the stored cookies and args. Any
                // non-null response is handed to onSuccess unchecked.
                return callback == null || !callback.isCancelled() ? api.register(getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // A null response is logged under userapi_error/loginStatusRequest, then
                        // reported as onError(502).
                        Analytics.onEvent(context, "userapi_error/loginStatusRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void setBirthday(final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // The background call is api.logout with the stored cookies and args. A null
                // result is logged under userapi_error/setBirthdayRequest; anything else goes to
                // onSuccess.
                return callback == null || !callback.isCancelled() ? api.logout(getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        Analytics.onEvent(context, "userapi_error/setBirthdayRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void setNickname(final boolean flag, final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // The flag is passed first, ahead of the cookies and args, to api.loginWithFlag.
                // The response is delivered without a code check.
                return callback == null || !callback.isCancelled() ? api.loginWithFlag(flag, getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // Logged under userapi_error/setNicknameRequest only when no response came
                        // back.
                        Analytics.onEvent(context, "userapi_error/setNicknameRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void setSex(final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // The background call is api.refreshLogin with the stored cookies and args. The
                // cookie file is not updated from its response.
                return callback == null || !callback.isCancelled() ? api.refreshLogin(getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        // A null response produces the userapi_error/setSexRequest event and then
                        // onError(502).
                        Analytics.onEvent(context, "userapi_error/setSexRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }

                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void setSignature(final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // Sends api.bindAccount with the stored cookies and args. A null result is logged
                // under userapi_error/setSignatureRequest.
                return callback == null || !callback.isCancelled() ? api.bindAccount(getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        Analytics.onEvent(context, "userapi_error/setSignatureRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void uploadProfile(final boolean flag, final ApiCallback<LoginRespone> callback, final Object... args) {
        AsyncTask<Void, Void, LoginRespone> task = new AsyncTask<Void, Void, LoginRespone>() {
            @Override
            protected LoginRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(LoginRespone result) {
                onResult(result);
            }

            protected LoginRespone doRequest(final Void... params) {
                // The flag goes first, then the cookies and args, to api.loginSms. A null result
                // is logged under userapi_error/uploadProfileRequest before the 502 error.
                return callback == null || !callback.isCancelled() ? api.loginSms(flag, getCookies(), args) : null;
            }

            protected void onResult(LoginRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        Analytics.onEvent(context, "userapi_error/uploadProfileRequest", (String) null);
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void postBaseRequest(final int type, final int action, final ApiCallback<BaseRespone> callback, final Object... args) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {

            @Override
            protected BaseRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(BaseRespone result) {
                onResult(result);
            }

            protected BaseRespone doRequest(final Void... params) {
                // type and action select the request inside api.requestBase, and both ints and the
                // varargs pass through unchanged.
                return callback == null || !callback.isCancelled() ? api.requestBase(getCookies(), type, action, args) : null;
            }

            protected void onResult(BaseRespone result) {
                if (callback != null && !callback.isCancelled()) {
                    // The inner test here checks only the result, since the outer check already
                    // guarantees a live callback. A BaseRespone is delivered without looking at
                    // its code.
                    if (result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getDownloadResult(final int authorId, final int isLF, final long id, final int initPageSize, final long type, final ApiCallback<UserDownloadResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserDownloadResult>> task = new AsyncTask<Void, Void, ApiResponse<UserDownloadResult>>() {

            @Override
            protected ApiResponse<UserDownloadResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserDownloadResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserDownloadResult> doRequest(final Void... params) {
                // No cookies are sent for this request: only authorId, isLF, id, initPageSize and
                // type reach api.getUserDownloads.
                return callback == null || !callback.isCancelled() ? api.getUserDownloads(authorId, isLF, id, initPageSize, type) : null;
            }

            protected void onResult(ApiResponse<UserDownloadResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        // Only the unwrapped payload from getResult reaches the callback, so the
                        // envelope's code and message are dropped. A response whose payload is
                        // null yields onSuccess(null) rather than an error.
                        callback.onSuccess(result.getResult());
                    }
                }

            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getMyComments(final ApiCallback<MyCommentResponse> callback, final int type, final Object... args) {
        AsyncTask<Void, Void, MyCommentResponse> task = new AsyncTask<Void, Void, MyCommentResponse>() {

            @Override
            protected MyCommentResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(MyCommentResponse result) {
                onResult(result);
            }

            protected MyCommentResponse doRequest(final Void... params) {
                // type and the varargs follow the cookies into api.getMyComments. The
                // MyCommentResponse is delivered whole, and only a null result becomes
                // onError(502).
                return callback == null || !callback.isCancelled() ? api.getMyComments(getCookies(), type, args) : null;
            }

            protected void onResult(MyCommentResponse result) {
                if (callback != null && !callback.isCancelled()) {
                    if (callback == null || result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserSimple(final long userId, final ApiCallback<UserSimple> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSimple>> task = new AsyncTask<Void, Void, ApiResponse<UserSimple>>() {

            @Override
            protected ApiResponse<UserSimple> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserSimple> result) {
                onResult(result);
            }

            protected ApiResponse<UserSimple> doRequest(final Void... params) {
                // Sent without cookies; only userId reaches api.getUserSimple.
                return callback == null || !callback.isCancelled() ? api.getUserSimple(userId) : null;
            }

            protected void onResult(ApiResponse<UserSimple> result) {
                // This guard lets a null callback through, but the inner test then requires both a
                // callback and a result. A null result therefore produces no callback at all,
                // neither onSuccess nor onError.
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null && result != null) {
                        // On success only the payload is passed on. On failure the server's code
                        // and message go to onError, after the userapi_error/getUserInfo event is
                        // logged.
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                        } else {
                            Analytics.onEvent(context, "userapi_error/getUserInfo", (String) null);
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserInfoList(final List<Long> uids, final ApiCallback<UserInfoList> callback) {
        AsyncTask<Void, Void, ApiResponse<UserInfoList>> task = new AsyncTask<Void, Void, ApiResponse<UserInfoList>>() {

            @Override
            protected ApiResponse<UserInfoList> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserInfoList> result) {
                onResult(result);
            }

            protected ApiResponse<UserInfoList> doRequest(final Void... params) {
                // The uids list goes to api.getUserInfoList as given, without cookies. An empty
                // list is not screened here.
                return callback == null || !callback.isCancelled() ? api.getUserInfoList(uids) : null;
            }

            protected void onResult(ApiResponse<UserInfoList> result) {
                if (callback == null || !callback.isCancelled()) {
                    // As in getUserSimple, a null result ends silently. A failed envelope logs
                    // userapi_error/getUserInfoList and then forwards its code and message.
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                        } else {
                            Analytics.onEvent(context, "userapi_error/getUserInfoList", (String) null);
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }


    @Override
    public void saveUserSettings(final long userId, final UserSettings settings, final int authCode, final ApiCallback<UserSettingsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new AsyncTask<Void, Void, ApiResponse<UserSettingsResult>>() {

            @Override
            protected ApiResponse<UserSettingsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserSettingsResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserSettingsResult> doRequest(final Void... params) {
                // api.updateUserSettings takes userId, settings and authCode first, with the
                // cookies last, which is the reverse of the cookies-first order used by most calls
                // here.
                return callback == null || !callback.isCancelled() ? api.updateUserSettings(userId, settings, authCode, getCookies()) : null;
            }

            protected void onResult(ApiResponse<UserSettingsResult> result) {
                if (callback == null || !callback.isCancelled()) {
                    // A null result calls nothing. A success passes only the UserSettingsResult
                    // payload, and a failure forwards the envelope's code and message to onError.
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserSettings(final long userId, final ApiCallback<UserSettingsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserSettingsResult>> task = new AsyncTask<Void, Void, ApiResponse<UserSettingsResult>>() {

            @Override
            protected ApiResponse<UserSettingsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserSettingsResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserSettingsResult> doRequest(final Void... params) {
                // userId comes before the cookies for api.getUserSettings. Results follow the same
                // three cases as saveUserSettings, including silence on a null response.
                return callback == null || !callback.isCancelled() ? api.getUserSettings(userId, getCookies()) : null;
            }

            protected void onResult(ApiResponse<UserSettingsResult> result) {
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null && result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getReviewStatus(final String id, final ApiCallback<ApiResponse<ReviewStatusResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>> task = new AsyncTask<Void, Void, ApiResponse<ReviewStatusResult>>() {
            @Override
            protected ApiResponse<ReviewStatusResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<ReviewStatusResult> result) {
                onResult(result);
            }

            protected ApiResponse<ReviewStatusResult> doRequest(final Void... params) {
                // The string id goes to api.getReviewStatus ahead of the cookies.
                return callback == null || !callback.isCancelled() ? api.getReviewStatus(id, getCookies()) : null;
            }

            protected void onResult(ApiResponse<ReviewStatusResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    // Three outcomes: null becomes onError(502), a successful envelope goes whole
                    // to onSuccess, and a failed one forwards its code and message to onError.
                    if (result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getWxAccessToken(final String code, final ApiCallback<WXRespone> callback) {
        AsyncTask<Void, Void, WXRespone> task = new AsyncTask<Void, Void, WXRespone>() {
            @Override
            protected WXRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(WXRespone result) {
                onResult(result);
            }

            protected WXRespone doRequest(final Void... params) {
                // The cancellation check is written out here because this task has no api call to
                // guard. It returns null early, and onResult then drops it through the same check.
                if (callback != null && callback.isCancelled())
                    return null;
                String wxAppId = "YOUR_WX_APP_ID";
                String wxAppSecret = "YOUR_WX_APP_SECRET";
                String urlString = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
                // The app id, app secret and authorization code are placed, in that order, into
                // the WeChat OAuth access-token query with grant_type authorization_code. code is
                // inserted as given, with no URL encoding.
                String url = String.format(urlString, wxAppId, wxAppSecret, code);
                HttpGet httpGet = new HttpGet(url);
                try {
                    // A new DefaultHttpClient is created for each call. The request blocks the
                    // worker thread until the response or an exception arrives.
                    HttpResponse getResponse = new DefaultHttpClient().execute(httpGet);
                    StatusLine statusLine = getResponse.getStatusLine();
                    int statusCode = statusLine.getStatusCode();
                    if (statusCode == HttpStatus.SC_OK) {
                        // EntityUtils.toString without a charset decodes with the charset named in
                        // the response's Content-Type, falling back to ISO-8859-1. getWxUserInfo
                        // forces UTF-8 instead.
                        String jsonStr = EntityUtils.toString(getResponse.getEntity());
                        if (jsonStr != null && !jsonStr.isEmpty()) {
                            // The JSON body is mapped onto WXRespone by Gson through a TypeToken.
                            // An empty body falls through to the final return null.
                            return new Gson().fromJson(jsonStr, new TypeToken<WXRespone>() {
                            }.getType());
                        }
                    } else {
                        // A non-200 status aborts the request so the connection is released, and
                        // the method then returns null.
                        httpGet.abort();
                    }
                } catch (ClientProtocolException e) {
                    // Protocol and I/O failures are only printed. The caller sees them as a null
                    // result.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onResult(WXRespone result) {
                // There is no error path here. A null result from any failure still arrives
                // through onSuccess, so callers must test the value for null themselves.
                if (callback != null && callback.isCancelled())
                    return;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getWxUserInfo(final String openid, final String accessToken, final ApiCallback<WXRespone> callback) {
        AsyncTask<Void, Void, WXRespone> task = new AsyncTask<Void, Void, WXRespone>() {
            @Override
            protected WXRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(WXRespone result) {
                onResult(result);
            }

            protected WXRespone doRequest(Void... params) {
                if (callback != null && callback.isCancelled())
                    return null;
                String urlString = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";
                // The access token fills the first placeholder and the openid the second, matching
                // the order of the query string. Neither value is URL encoded.
                String url = String.format(urlString, accessToken, openid);
                HttpGet httpGet = new HttpGet(url);
                try {
                    HttpResponse getResponse = new DefaultHttpClient().execute(httpGet);
                    StatusLine statusLine = getResponse.getStatusLine();
                    int statusCode = statusLine.getStatusCode();
                    if (statusCode == HttpStatus.SC_OK) {
                        // The body is decoded as UTF-8 regardless of the Content-Type header, then
                        // parsed with Gson exactly as in getWxAccessToken.
                        String jsonStr = EntityUtils.toString(getResponse.getEntity(), "UTF-8");
                        if (jsonStr != null && !jsonStr.isEmpty()) {
                            return new Gson().fromJson(jsonStr, new TypeToken<WXRespone>() {
                            }.getType());
                        }
                    } else {
                        httpGet.abort();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            protected void onResult(WXRespone result) {
                // Like getWxAccessToken, a failed request is not reported as an error: onSuccess
                // receives null when the status was not 200, the body was empty or an exception
                // occurred.
                if (callback != null && callback.isCancelled())
                    return;
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserMedal(final long userId, final ApiCallback<ApiResponse<UserMedalResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<UserMedalResult>> task = new AsyncTask<Void, Void, ApiResponse<UserMedalResult>>() {
            @Override
            protected ApiResponse<UserMedalResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserMedalResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserMedalResult> doRequest(final Void... params) {
                // Only userId reaches api.getUserMedals, and no cookies are sent.
                return callback == null || !callback.isCancelled() ? api.getUserMedals(userId) : null;
            }

            protected void onResult(ApiResponse<UserMedalResult> result) {
                // onSuccess receives whatever came back, including null or a non-success envelope.
                // None of the medal, work-count or grade methods below has an onError path.
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);
    }

    @Override
    public void getUserWorkCount(final long userId, final ApiCallback<UserWorkCountRespone> callback) {

        AsyncTask<Void, Void, UserWorkCountRespone> task = new AsyncTask<Void, Void, UserWorkCountRespone>() {
            @Override
            protected UserWorkCountRespone doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(UserWorkCountRespone result) {
                onResult(result);
            }

            protected UserWorkCountRespone doRequest(final Void... params) {
                // userId alone goes to api.getUserWorkCount, and the response is passed to
                // onSuccess as is, so a null result arrives as onSuccess(null).
                return callback == null || !callback.isCancelled() ? api.getUserWorkCount(userId) : null;
            }

            protected void onResult(UserWorkCountRespone result) {
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getMedalList(final long userId, final ApiCallback<ApiResponse<MedalListResult>> callback) {

        AsyncTask<Void, Void, ApiResponse<MedalListResult>> task = new AsyncTask<Void, Void, ApiResponse<MedalListResult>>() {

            @Override
            protected ApiResponse<MedalListResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<MedalListResult> result) {
                onResult(result);
            }

            protected ApiResponse<MedalListResult> doRequest(final Void... params) {
                // Sent without cookies; the ApiResponse envelope is delivered whole, and the
                // caller checks its success flag.
                return callback == null || !callback.isCancelled() ? api.getMedalList(userId) : null;
            }

            protected void onResult(ApiResponse<MedalListResult> result) {
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getMedalDetails(final long userId, final long medalId, final ApiCallback<ApiResponse<MedalDetailsResult>> callback) {

        AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<MedalDetailsResult>>() {

            @Override
            protected ApiResponse<MedalDetailsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<MedalDetailsResult> result) {
                onResult(result);
            }

            protected ApiResponse<MedalDetailsResult> doRequest(final Void... params) {
                // Both userId and medalId go to api.getMedalDetails. A cancelled callback
                // suppresses the request and the delivery alike.
                return callback == null || !callback.isCancelled() ? api.getMedalDetails(userId, medalId) : null;
            }

            protected void onResult(ApiResponse<MedalDetailsResult> result) {
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getUserGradeDetail(final long userId, final ApiCallback<ApiResponse<UserGradeDetailResult>> callback) {

        AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<UserGradeDetailResult>>() {

            @Override
            protected ApiResponse<UserGradeDetailResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<UserGradeDetailResult> result) {
                onResult(result);
            }

            protected ApiResponse<UserGradeDetailResult> doRequest(final Void... params) {
                // api.getUserGradeDetail receives only userId. A null or failed response still
                // reaches onSuccess unchanged.
                return callback == null || !callback.isCancelled() ? api.getUserGradeDetail(userId) : null;
            }

            protected void onResult(ApiResponse<UserGradeDetailResult> result) {
                if (callback == null || !callback.isCancelled()) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getFirstEnterApp(final ApiCallback<FirstEnterAppResult> callback) {

        AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>> task = new AsyncTask<Void, Void, ApiResponse<FirstEnterAppResult>>() {

            @Override
            protected ApiResponse<FirstEnterAppResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<FirstEnterAppResult> result) {
                onResult(result);
            }

            protected ApiResponse<FirstEnterAppResult> doRequest(final Void... params) {
                // Only the stored cookies are sent to api.getFirstEnterApp.
                return callback == null || !callback.isCancelled() ? api.getFirstEnterApp(getCookies()) : null;
            }

            protected void onResult(ApiResponse<FirstEnterAppResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    // A null result becomes onError(502). Otherwise isSuccess decides between
                    // passing just the FirstEnterAppResult payload and forwarding the envelope's
                    // code and message.
                    if (result == null) {
                        callback.onError(502, "连接服务器失败");
                    } else {
                        if (result.isSuccess()) {
                            callback.onSuccess(result.getResult());
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    }
                }

            }
        };
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            task.execute();
        else
            task.executeOnExecutor(executor);

    }

    @Override
    public void getUserDownloads(final String beanName, final String data, final String callType, final ApiCallback<ApiResponse> callback) {

        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse<UserDownloadResult> doRequest(final Void... params) {
                // beanName, data and callType go to api.submitForm, with the cookies appended
                // last. doRequest declares ApiResponse<UserDownloadResult> while the task uses the
                // raw ApiResponse, so the value reaches onResult unchecked.
                return callback == null || !callback.isCancelled() ? api.submitForm(beanName, data, callType, getCookies()) : null;
            }

            protected void onResult(ApiResponse result) {
                if (callback != null && !callback.isCancelled()) {
                    // The callback is already known to be non-null here, so onError(502) is
                    // reached only when the result is null. A non-null response goes to onSuccess
                    // whatever its code.
                    if (callback != null && result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(502, "连接服务器失败");
                    }
                }
            }
        };
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void getSelbeZoToken(final ApiCallback<ApiResponse<SelbeZoTokenResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>> task = new AsyncTask<Void, Void, ApiResponse<SelbeZoTokenResult>>() {

            @Override
            protected ApiResponse<SelbeZoTokenResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse<SelbeZoTokenResult> result) {
                onResult(result);
            }

            protected ApiResponse<SelbeZoTokenResult> doRequest(final Void... params) {
                // Sends only the stored cookies to api.getSelbeZoToken and returns the typed
                // envelope.
                return callback == null || !callback.isCancelled() ? api.getSelbeZoToken(getCookies()) : null;
            }

            protected void onResult(ApiResponse<SelbeZoTokenResult> result) {
                if (callback != null && !callback.isCancelled()) {
                    // A successful envelope goes whole to onSuccess, a failed one forwards its own
                    // code and message to onError, and a missing response becomes onError(502).
                    if (result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
                    }
                }
            }
        };
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void exchangeToken(final int action, final String token, final String backup, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse<SelbeZoTokenResult> doRequest(final Void... params) {
                // action, token and backup go to api.sendRequest ahead of the cookies. The
                // declared ApiResponse<SelbeZoTokenResult> is handed to a task typed with the raw
                // ApiResponse.
                return callback == null || !callback.isCancelled() ? api.sendRequest(action, token, backup, getCookies()) : null;
            }

            protected void onResult(ApiResponse result) {
                // Same three-way split as getSelbeZoToken.
                if (callback != null && !callback.isCancelled()) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
                    }
                }
            }
        };
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void logoutUser(final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {

            @Override
            protected ApiResponse doInBackground(Void... params) {
                return doRequest(params);
            }

            // onPostExecute runs on the main thread, so the callback's onSuccess or onError is
            // invoked there, after the background request has finished.
            protected void onPostExecute(ApiResponse result) {
                onResult(result);
            }

            protected ApiResponse doRequest(final Void... params) {
                // Sends api.refreshSelbeZoToken with the stored cookies. Nothing in this method
                // clears the saved cookie file.
                return callback == null || !callback.isCancelled() ? api.refreshSelbeZoToken(getCookies()) : null;
            }

            protected void onResult(ApiResponse result) {
                // Same three-way split as getSelbeZoToken.
                if (callback != null && !callback.isCancelled()) {
                    if (result != null) {
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getCode(), result.getMsg());
                        }
                    } else {
                        callback.onError(502, "连接服务器失败");
                    }
                }
            }
        };
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }
}
