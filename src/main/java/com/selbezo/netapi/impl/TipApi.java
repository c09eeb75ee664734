/*
 * Calls the server's tip and reward endpoints in the background and reports each outcome through
 * an ApiCallback. Most methods build an AsyncTask. Its doInBackground sends one GET or POST
 * through HttpClient2 and has Gson parse the reply into an ApiResponse, using a TypeToken. Its
 * onPostExecute then hands the parsed body to deliverResult on the main thread, which sends code
 * 200 to onSuccess and anything else, including a null body, to onError. getTipTags instead runs a
 * plain Runnable on the shared executor, and applyPick first obtains a token from PayApi.genToken
 * and only then posts the pick request. The callback's isCanceled flag is read before the request
 * and, in the AsyncTask paths, again before delivery.
 */
package com.selbezo.netapi.impl;

import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppEngine;
import com.selbezo.model.entity.reward.CanBeRewardResult;
import com.selbezo.model.entity.reward.RewardAccountResult;
import com.selbezo.model.entity.reward.RewardDetailMonthResult;
import com.selbezo.model.entity.reward.RewardDetailResult;
import com.selbezo.model.entity.reward.RewardExtractDetailResult;
import com.selbezo.model.entity.reward.RewardExtractRecordResult;
import com.selbezo.model.entity.reward.RewardExtractSuccessResult;
import com.selbezo.model.entity.reward.RewardRankResult;
import com.selbezo.netapi.PayApi;
import com.selbezo.netapi.PayApi$GenTokenResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.netapi.RewardApi;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiCallback;
import com.selbezo.netapi.response.ApiResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Holds no per-call state besides the static executor. Every public method starts its work and
 * returns at once, so calls may overlap and their callbacks can arrive in any order.
 */
public class TipApi extends RewardApi {

    /**
     * Initialized when the class is first loaded, so AppEngine.getInstance() must already return a
     * usable engine whenever TipApi is first touched. All AsyncTask methods and getTipTags share
     * this pool.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();

    /**
     * Fetches one page of detail records for userId, with all three numbers embedded in the path.
     * For example, userId 42, pageIndex 1 and pageSize 20 give /tip/order/list-42-1-20.html. On
     * success the callback receives the whole ApiResponse wrapper, not just its result.
     */
    @Override
    public void getDetail(final Map<String, String> headers, final long userId, final int pageIndex, final int pageSize, final ApiCallback<ApiResponse<RewardDetailResult>> callback) {
        // The task takes no input and reports no progress. Its result is the parsed response,
        // which is null when the request failed or was skipped.
        AsyncTask<Void, Void, ApiResponse<RewardDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardDetailResult>>() {
            @Override
            protected ApiResponse<RewardDetailResult> doInBackground(Void... params) {
                // Checked on the worker thread, so a callback canceled before the task starts
                // skips the network call. The null returned still flows through onPostExecute,
                // where deliverResult checks cancellation again.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Stays null if the request throws, and deliverResult then reports error code 0
                // with the fixed fallback message.
                ApiResponse<RewardDetailResult> body = null;
                try {
                    // The anonymous TypeToken subclass keeps the full generic type
                    // ApiResponse<RewardDetailResult> at runtime, which a class literal would lose
                    // to erasure. Gson needs it to build the nested result object.
                    Type clazzType = new TypeToken<ApiResponse<RewardDetailResult>>() {
                    }.getType();

                    // The null second argument means no query parameters are sent, and the
                    // caller's headers map is forwarded as given.
                    body = HttpClient2.getInstance().get(String.format("/tip/order/list-%d-%d-%d.html", userId, pageIndex, pageSize), null, clazzType, headers);
                } catch (Exception e) {
                    // Every exception, including parse failures and runtime errors, is only
                    // printed. The caller learns of it solely through the null body and the
                    // resulting onError(0, ...).
                    e.printStackTrace();
                }
                return body;

            }

            // Runs on the main thread after doInBackground finishes, so the callbacks from these
            // AsyncTask methods are invoked on the UI thread.
            @Override
            protected void onPostExecute(ApiResponse<RewardDetailResult> result) {
                deliverResult(result);
            }

            // Makes the single delivery decision: a non-null body with code 200 goes to onSuccess,
            // and anything else goes to onError. A body with code 401 and msg "denied" yields
            // onError(401, "denied"), and a null body yields onError(0, fallback message).
            protected void deliverResult(ApiResponse<RewardDetailResult> result) {
                // Rechecked here because the caller may cancel while the request is in flight. A
                // canceled callback receives neither onSuccess nor onError.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Only exactly 200 counts as success. A parsed body carrying any other code, such
                // as 201 or 500, is reported through onError with that code and its msg.
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        // executeOnExecutor exists only from API level 11 (HONEYCOMB) on, so older platforms fall
        // back to execute(), which uses AsyncTask's own default scheduling instead of the shared
        // executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Checks reward eligibility for userId, for example /tip/user/userTip-42.html for userId 42.
     * Unlike most methods here, it unwraps the reply: on success the callback receives
     * result.getResult() rather than the ApiResponse, which is why its type parameter is
     * CanBeRewardResult.
     */
    @Override
    public void getCanBeReward(final Map<String, String> headers, final long userId, final ApiCallback<CanBeRewardResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>> task = new AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>>() {
            @Override
            protected ApiResponse<CanBeRewardResult> doInBackground(Void... params) {
                // Same early exit as the other tasks. It skips the request but still reaches
                // deliverResult with null.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<CanBeRewardResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<CanBeRewardResult>>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/user/userTip-%d.html", userId), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<CanBeRewardResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<CanBeRewardResult> result) {
                // A canceled callback is dropped here even when the request succeeded.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    // Only the inner result object is passed on, so the caller never sees the code
                    // or msg of a successful reply.
                    if (callback != null)
                        callback.onSuccess(result.getResult());
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        // Same platform switch as in getDetail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Fetches raw text rather than a parsed ApiResponse, so it skips AsyncTask and runs a plain
     * Runnable on the AppEngine executor. Both callbacks are therefore invoked on that worker
     * thread, not the main thread, and a caller that touches views must post back itself. The
     * headers argument is not sent with this request.
     */
    @Override
    public void getTipTags(Map<String, String> headers, final ApiCallback<String> callback) {
        AppEngine.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // Cancellation is checked only once, before the fetch. There is no second check
                // before onSuccess or onError, so a callback canceled during the request is still
                // called.
                if (callback == null || !callback.isCanceled()) {
                    try {
                        // buildUrl turns the relative path into the full URL that both attempts
                        // reuse.
                        String url = HttpClient2.getInstance().buildUrl("/tip/order/tipTags_cache.html");
                        String res = HttpClient2.getInstance().getString(url, null, null);
                        // retry once when the first fetch returned nothing
                        if (res == null) {
                            // Only a null first result triggers this second attempt, and there is
                            // no third. If the retry also returns null, onSuccess receives null.
                            // An IOException thrown by the first call skips the retry and goes
                            // straight to onError.
                            res = HttpClient2.getInstance().getString(url, null, null);
                        }
                        // Whatever string was read is reported as success without any check of its
                        // content or of a code inside it.
                        if (callback != null)
                            callback.onSuccess(res);
                    } catch (IOException e) {
                        // On IOException the callback gets onError with code 0.
                        e.printStackTrace();
                        // Only IOException is caught here. Any other exception thrown inside run
                        // propagates to the executor, and no callback is made for it.
                        if (callback != null)
                            callback.onError(0, "出现错误！");
                    }
                }
            }
        });
    }

    /**
     * Requests getVerifyCode for tel. The number is inserted into the query string verbatim by %s,
     * so tel 5551234 gives /tip/user/getVerifyCode.html?tel=5551234. No encoding is applied in
     * this method.
     */
    @Override
    public void requestVerifyCode(final Map<String, String> headers, final String tel, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse body = null;
                try {
                    // A raw ApiResponse token carries no typed payload class, so deliverResult
                    // relies only on the wrapper's code and msg.
                    Type clazzType = new TypeToken<ApiResponse>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/user/getVerifyCode.html?tel=%s", tel), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse result) {
                // Same cancellation rule as in getDetail, applied after the reply has arrived.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    // The raw wrapper itself is what the caller receives on success.
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Posts the caller's params map unchanged as the form body. String.format with no arguments
     * just returns the path. The task reads params later on a worker thread, so the map should not
     * be modified after this call returns.
     */
    @Override
    public void submitInfo(final Map<String, String> headers, final Map<String, String> params, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... args) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse>() {
                    }.getType();

                    // The headers and params maps are used exactly as passed, with nothing added.
                    body = HttpClient2.getInstance().post(String.format("/tip/user/submitInfo.html"), params, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse result) {
                // Same delivery rules as in getDetail, with the raw wrapper passed to onSuccess.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }

        };

        // Same platform switch as in getDetail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Uses the same paging scheme as getDetail, but against listByTime and parsed as
     * RewardDetailMonthResult. For example, userId 7, pageIndex 2 and pageSize 10 give
     * /tip/order/listByTime-7-2-10.html.
     */
    @Override
    public void getMonthlyDetail(final Map<String, String> headers, final long userId, final int pageIndex, final int pageSize, final ApiCallback<ApiResponse<RewardDetailMonthResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardDetailMonthResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardDetailMonthResult>>() {
            @Override
            protected ApiResponse<RewardDetailMonthResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardDetailMonthResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardDetailMonthResult>>() {
                    }.getType();

                    // No bounds are checked on the page values; zero or negative numbers are
                    // formatted into the path as they are.
                    body = HttpClient2.getInstance().get(String.format("/tip/order/listByTime-%d-%d-%d.html", userId, pageIndex, pageSize), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardDetailMonthResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardDetailMonthResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Like getCanBeReward, it delivers only result.getResult() on success. endTime is optional and
     * is sent as a query parameter only when it is positive.
     */
    @Override
    public void getMyTip(final Map<String, String> headers, final long endTime, final ApiCallback<CanBeRewardResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>> task = new AsyncTask<Void, Void, ApiResponse<CanBeRewardResult>>() {
            @Override
            protected ApiResponse<CanBeRewardResult> doInBackground(Void... args) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<CanBeRewardResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<CanBeRewardResult>>() {
                    }.getType();
                    // A null map means no query parameters at all, so the request goes to the bare
                    // path.
                    Map<String, String> params = null;
                    // For example, endTime 1500 yields params {endTime=1500}, while endTime 0 or
                    // -1 leaves params null.
                    if (endTime > 0) {
                        params = new HashMap<String, String>();
                        params.put("endTime", String.valueOf(endTime));
                    }
                    // String.format with no arguments leaves the path unchanged. The time filter
                    // travels only in params.
                    body = HttpClient2.getInstance().get(String.format("/tip/user/myTip.html"), params, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<CanBeRewardResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<CanBeRewardResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    // Unwrapped exactly as in getCanBeReward.
                    if (callback != null)
                        callback.onSuccess(result.getResult());
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Runs a two-step flow: PayApi.genToken is asked for a token using params, and only when it
     * succeeds is the pick request posted with that token. A token error reaches the callback
     * directly with genToken's own code and text, and no pick request is sent in that case.
     */
    @Override
    public void applyPick(final Map<String, String> params, final ApiCallback<ApiResponse<RewardExtractSuccessResult>> callback) {
        PayApi.genToken(params, new PayApi$PayApiListener() {

            @Override
            public boolean isCanceled() {
                // Forwards the caller's cancel state so genToken can consult it. A null callback
                // counts as not canceled.
                return callback != null && callback.isCanceled();
            }

            @Override
            public void onError(int errCode, String errText, Object... args) {
                // Any extra args supplied by PayApi are dropped; only the code and text reach the
                // caller.
                if (callback != null)
                    callback.onError(errCode, errText);
            }

            @Override
            public void onSuccess(Object result, Object... args) {
                // The result is cast to PayApi$GenTokenResult. Its selbezoToken is the only value
                // taken from it into the pick request.
                PayApi$GenTokenResult tokenResult = (PayApi$GenTokenResult) result;
                // The pick request starts from whichever thread genToken calls onSuccess on.
                // sendPickRequest only builds and starts an AsyncTask, and its own delivery
                // happens in onPostExecute.
                sendPickRequest(params, tokenResult.selbezoToken, callback);
            }
        });
    }

    /**
     * Posts the token to /tip/pick/applyPick.html and, on code 200, delivers the full
     * ApiResponse<RewardExtractSuccessResult>. Only applyPick calls it, and only after a token has
     * been obtained.
     */
    private void sendPickRequest(final Map<String, String> headers, final String token, final ApiCallback<ApiResponse<RewardExtractSuccessResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardExtractSuccessResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractSuccessResult>>() {
            @Override
            protected ApiResponse<RewardExtractSuccessResult> doInBackground(Void... args) {
                // A cancel that arrives between genToken's success and this point still stops the
                // post.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardExtractSuccessResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardExtractSuccessResult>>() {
                    }.getType();
                    // A fresh map is built for each request, so token is the only form field
                    // posted.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", token);
                    body = HttpClient2.getInstance().post("/tip/pick/applyPick.html", params, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardExtractSuccessResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardExtractSuccessResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    // The caller gets the full wrapper, unlike getCanBeReward and getMyTip.
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Posts verifyCode as the single form field of the same name. As with requestVerifyCode,
     * success means only a body code of 200, and the callback receives the raw ApiResponse.
     */
    @Override
    public void checkVerifyCode(final Map<String, String> headers, final String verifyCode, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... args) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse>() {
                    }.getType();
                    Map<String, String> params = new HashMap<String, String>();
                    // The field name must match the server's form key exactly.
                    params.put("verifyCode", verifyCode);
                    body = HttpClient2.getInstance().post("/tip/user/checkVerifyCode.html", params, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Same shape as submitInfo, but against /tip/user/submitAccount.html. The caller's params are
     * posted as given, and headers are forwarded.
     */
    @Override
    public void submitAccount(final Map<String, String> headers, final Map<String, String> params, final ApiCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse> task = new AsyncTask<Void, Void, ApiResponse>() {
            @Override
            protected ApiResponse doInBackground(Void... args) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse>() {
                    }.getType();

                    body = HttpClient2.getInstance().post(String.format("/tip/user/submitAccount.html"), params, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse result) {
                // A canceled callback is dropped even after a successful submission, so the caller
                // will not learn whether the server accepted it.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }

        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Pages through the records under /tip/pick/list. For example, userId 42, pageIndex 1 and
     * pageSize 20 give /tip/pick/list-42-1-20.html. Page values are not checked here.
     */
    @Override
    public void getPickRecords(final Map<String, String> headers, final long userId, final int pageIndex, final int pageSize, final ApiCallback<ApiResponse<RewardExtractRecordResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardExtractRecordResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractRecordResult>>() {
            @Override
            protected ApiResponse<RewardExtractRecordResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardExtractRecordResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardExtractRecordResult>>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/pick/list-%d-%d-%d.html", userId, pageIndex, pageSize), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardExtractRecordResult> result) {
                // Delivery follows the same 200-only rule as every other AsyncTask method in this
                // class.
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardExtractRecordResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Performs a single lookup keyed only by userId, with no paging. For example, userId 42 gives
     * /tip/pick/pickInfo-42.html.
     */
    @Override
    public void getPickDetail(final Map<String, String> headers, final long userId, final ApiCallback<ApiResponse<RewardExtractDetailResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardExtractDetailResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardExtractDetailResult>>() {
            @Override
            protected ApiResponse<RewardExtractDetailResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardExtractDetailResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardExtractDetailResult>>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/pick/pickInfo-%d.html", userId), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardExtractDetailResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardExtractDetailResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Pages through the rank list with a path ending in _cache.html, the same suffix getTipTags
     * uses. For example, userId 42, pageIndex 1 and pageSize 20 give
     * /tip/list/orderRank-42-1-20_cache.html.
     */
    @Override
    public void getRankList(final Map<String, String> headers, final long userId, final int pageIndex, final int pageSize, final ApiCallback<ApiResponse<RewardRankResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardRankResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardRankResult>>() {
            @Override
            protected ApiResponse<RewardRankResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardRankResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardRankResult>>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/list/orderRank-%d-%d-%d_cache.html", userId, pageIndex, pageSize), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardRankResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardRankResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    // A null body yields code 0, so callers should not expect a server code in
                    // that case.
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

    /**
     * Reads account data for userId from /tip/user/getAccount-<userId>.html, for example
     * getAccount-42.html. On code 200 it delivers the whole ApiResponse<RewardAccountResult>.
     */
    @Override
    public void getAccount(final Map<String, String> headers, final long userId, final ApiCallback<ApiResponse<RewardAccountResult>> callback) {
        AsyncTask<Void, Void, ApiResponse<RewardAccountResult>> task = new AsyncTask<Void, Void, ApiResponse<RewardAccountResult>>() {
            @Override
            protected ApiResponse<RewardAccountResult> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                ApiResponse<RewardAccountResult> body = null;
                try {
                    Type clazzType = new TypeToken<ApiResponse<RewardAccountResult>>() {
                    }.getType();

                    body = HttpClient2.getInstance().get(String.format("/tip/user/getAccount-%d.html", userId), null, clazzType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return body;

            }

            @Override
            protected void onPostExecute(ApiResponse<RewardAccountResult> result) {
                deliverResult(result);
            }

            protected void deliverResult(ApiResponse<RewardAccountResult> result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (result != null && result.getCode() == 200) {
                    if (callback != null)
                        callback.onSuccess(result);
                }
                else {
                    // Same failure mapping as the other tasks: the server's code and msg when a
                    // body was parsed, otherwise 0 and the fixed fallback message.
                    if (callback != null)
                        callback.onError(result == null ? 0 : result.getCode(), result == null ? "出现错误！" : result.getMsg());
                }
            }
        };
        // Same platform switch as in getDetail; on newer platforms this is the last use of the
        // shared executor in the class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(executor);
        else
            task.execute();
    }

}
