/*
 * Fetches charge-ranking data from the server: the list of periods, a ranking list and the user's
 * own position. Each public load method builds an AsyncTask that checks the callback's isCanceled,
 * runs a blocking GET through HttpClient2 on a background thread, and then, on the main thread,
 * passes the parsed ApiResponse result to onSuccess or an error code and message to onError. All
 * three use the same static executor from AppEngine. Each response payload is one of the nested
 * result classes, and each implements the marker interface ChargeRankingApiResult so that
 * callbacks can be typed by result kind.
 */
package com.selbezo.netapi;

import android.os.AsyncTask;
import android.os.Build;

import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppEngine;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.netapi.http.HttpClient2;
import com.selbezo.netapi.response.ApiResponse;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ChargeRankingApi {
    /**
     * isCanceled is read twice. If it returns true before the request, the request is skipped. If
     * it returns true at delivery, the result is dropped and neither onSuccess nor onError is
     * called. The load methods here pass no extras.
     */
    public static interface ChargeRankingCallback<T extends ChargeRankingApiResult> {
        public void onSuccess(T data, Object... extras);
        public void onError(int code, String msg, Object... extras);
        public boolean isCanceled();
    }

    public static class Ranking implements Serializable {
        public String curRankFormat;
        public int curRank;
        public int prevRank;
        public int rankChange;
        public int hebi;
        public String descn;
    }

    public static class RankingItem implements Serializable {
        public UserInfo userMini;
        public Ranking rank;
    }

    public static class PeriodsItem implements Serializable {
        public int isDelete;
        public int id;
        public long createTime;
        public long lastUpdateTime;
        public String periodsName;
        public String startDate;
        public String  endDate;
    }

    public static class UserPosItem implements Serializable {
        public Ranking rank;
    }

    /**
     * Marker interface that bounds the callback's type parameter; it adds no methods.
     */
    public static interface ChargeRankingApiResult extends Serializable {}
    public static class PeriodsListResult implements ChargeRankingApiResult {
        public List<PeriodsItem> items;
    }
    public static class RankingListResult implements ChargeRankingApiResult {
        public List<RankingItem> items;
    }
    public static class UserPosResult implements ChargeRankingApiResult {
        public UserPosItem item;
    }

    /**
     * Read once, when the class initialises, and shared by all load methods. On API 11 and later,
     * tasks run on this executor instead of AsyncTask's default one.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();

    /**
     * Loads the period list for the given id; the page size is fixed at 20 in the URL.
     */
    public static void loadChargePeriods(final int id, final ChargeRankingCallback<PeriodsListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<PeriodsListResult>> ac = new AsyncTask<Void, Void, ApiResponse<PeriodsListResult>>() {
            @Override
            protected ApiResponse<PeriodsListResult> doInBackground(Void... params) {
                ApiResponse<PeriodsListResult> responseVo = doRequest(params);
                return responseVo;
            }

            @Override
            protected void onPostExecute(ApiResponse<PeriodsListResult> responseVo) {
                deliver(responseVo);
            }

            protected ApiResponse<PeriodsListResult> doRequest(Void... params) {
                ApiResponse<PeriodsListResult> responseVo = null;
                // This check runs on the background thread, so a callback that was canceled while
                // the task sat in the queue costs no request. The null return then reaches
                // deliver, which checks again.
                if (callback != null && callback.isCanceled()) {
                    return responseVo;
                }
                try {
                    // The anonymous TypeToken subclass keeps the full generic type, so the
                    // response is parsed as ApiResponse of PeriodsListResult and not as a raw
                    // type.
                    Type requestType = new TypeToken<ApiResponse<PeriodsListResult>>(){}.getType();
                    // For id 5 this gives "/pay/rank/periods/list-5-20.html".
                    String requestUrl = String.format("/pay/rank/periods/list-%d-20.html", id);
                    responseVo = (ApiResponse<PeriodsListResult>) HttpClient2.getInstance().get(requestUrl, null, requestType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseVo;
            }

            protected void deliver(ApiResponse<PeriodsListResult> data) {
                // Runs on the main thread after doInBackground; a callback canceled in the
                // meantime gets neither onSuccess nor onError.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Success means the code equals ApiResponse.sucessCode exactly. Any other code is
                // forwarded with the server's message, and a null response becomes code 0 with a
                // fixed message.
                if (data != null && data.getCode() == ApiResponse.sucessCode) {
                    if (callback != null) {
                        // The result is passed on without a null check.
                        callback.onSuccess(data.getResult());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(data == null ? 0: data.getCode(), data == null ? "出现错误！": data.getMsg());
                    }
                }
            }
        };

        // executeOnExecutor exists only from API 11 (HONEYCOMB); older devices fall back to
        // execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ac.executeOnExecutor(executor);
        } else {
            ac.execute();
        }
    }

    /**
     * urlFormat must match the arguments chosen below. When id is negative it needs one slot, for
     * count; otherwise it needs two, for id and then count.
     */
    public static void loadRankingList(final String urlFormat, final int id,
                                       final int count, final ChargeRankingCallback<RankingListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<RankingListResult>> ac = new AsyncTask<Void, Void, ApiResponse<RankingListResult>>() {
            @Override
            protected ApiResponse<RankingListResult> doInBackground(Void... params) {
                ApiResponse<RankingListResult> responseVo = doRequest(params);
                return responseVo;
            }

            @Override
            protected void onPostExecute(ApiResponse<RankingListResult> responseVo) {
                deliver(responseVo);
            }

            protected ApiResponse<RankingListResult> doRequest(Void... params) {
                ApiResponse<RankingListResult> responseVo = null;
                if (callback != null && callback.isCanceled()) {
                    return responseVo;
                }
                try {
                    Type requestType = new TypeToken<ApiResponse<RankingListResult>>(){}.getType();
                    // For id -1 and count 10 this calls String.format(urlFormat, 10); for id 3 and
                    // count 10 it calls String.format(urlFormat, 3, 10). If the format has too
                    // many slots, String.format throws, and the catch turns that into onError with
                    // code 0.
                    if (id < 0) {
                        responseVo = (ApiResponse<RankingListResult>) HttpClient2.getInstance().get(String.format(urlFormat, count), null, requestType);
                    } else {
                        responseVo = (ApiResponse<RankingListResult>) HttpClient2.getInstance().get(String.format(urlFormat, id, count), null, requestType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseVo;
            }

            protected void deliver(ApiResponse<RankingListResult> data) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (data != null && data.getCode() == ApiResponse.sucessCode) {
                    if (callback != null) {
                        callback.onSuccess(data.getResult());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(data == null ? 0: data.getCode(), data == null ? "出现错误！": data.getMsg());
                    }
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ac.executeOnExecutor(executor);
        } else {
            ac.execute();
        }
    }


    /**
     * Unlike the other loaders, this one sends caller-supplied headers with the request and fills
     * urlFormat with a single string argument, urlArg.
     */
    public static void loadUserPos(final Map<String, String> headers, final String urlFormat, final String urlArg, final ChargeRankingCallback<UserPosResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserPosResult>> ac = new AsyncTask<Void, Void, ApiResponse<UserPosResult>>() {
            @Override
            protected ApiResponse<UserPosResult> doInBackground(Void... params) {
                ApiResponse<UserPosResult> responseVo = doRequest(params);
                return responseVo;
            }

            @Override
            protected void onPostExecute(ApiResponse<UserPosResult> responseVo) {
                deliver(responseVo);
            }

            protected ApiResponse<UserPosResult> doRequest(Void... params) {
                ApiResponse<UserPosResult> responseVo = null;
                if (callback != null && callback.isCanceled()) {
                    return responseVo;
                }
                try {
                    Type requestType = new TypeToken<ApiResponse<UserPosResult>>(){}.getType();
                    responseVo = (ApiResponse<UserPosResult>) HttpClient2.getInstance().get(String.format(urlFormat, urlArg), null, requestType, headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return responseVo;
            }

            protected void deliver(ApiResponse<UserPosResult> data) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Same outcome rules as the other loaders: only sucessCode succeeds, and a null
                // response reports code 0.
                if (data != null && data.getCode() == ApiResponse.sucessCode) {
                    if (callback != null) {
                        callback.onSuccess(data.getResult());
                    }
                } else {
                    if (callback != null) {
                        callback.onError(data == null ? 0: data.getCode(), data == null ? "出现错误！": data.getMsg());
                    }
                }
            }
        };

        // Uses the same executor choice as the other loaders, so every request from this class
        // shares one pool on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ac.executeOnExecutor(executor);
        } else {
            ac.execute();
        }
    }
}
