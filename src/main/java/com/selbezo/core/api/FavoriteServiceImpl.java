/*
 * Wraps the favorites network client so that each favorite query or change runs in a background
 * AsyncTask and reports to the caller on the main thread. Each method calls one FavoriteApiImpl
 * method from doInBackground, checks the listener or callback for cancellation before and after
 * the request, and in onPostExecute passes on either success or the server's code and message. The
 * two list queries hand the whole ApiResponse to an ApiResponseListener, while the three methods
 * taking a parameter map hand the unwrapped JSONObject to a ResultCallback. All tasks share one
 * static executor taken from AppEngine.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ApiResponseListener;
import com.selbezo.core.callback.FavoriteApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.impl.FavoriteApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class FavoriteServiceImpl implements FavoriteApi {

    private com.selbezo.netapi.FavoriteApi api;
    @SuppressWarnings("unused")
    private Context context;
    /**
     * Shared by all instances and read when the class loads, so AppEngine must be able to supply
     * the executor before this class is first used.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();

    public FavoriteServiceImpl(Context context) {
        super();
        this.context = context;

        api = new FavoriteApiImpl();


    }

    /**
     * Sends token, pageSize, userSign and userId to queryArticalFavorites; on success the whole
     * response goes to handleResponse, otherwise its code and message go to onApiFailure.
     */
    @Override
    public void getFavoriteArticles(final String token, final int pageSize, final String userSign, final long userId, final ApiResponseListener<FavoriteArticalResult> listener) {

        AsyncTask<Void, Void, ApiResponse<FavoriteArticalResult>> task = new AsyncTask<Void, Void, ApiResponse<FavoriteArticalResult>>() {
            @Override
            protected ApiResponse<FavoriteArticalResult> doInBackground(Void... params) {
                if (listener != null && listener.isCanceled()) {
                    return null;
                }

                return api.queryArticalFavorites(token, pageSize, userSign, userId);
            }

            @Override
            protected void onPostExecute(ApiResponse<FavoriteArticalResult> result) {

                // Runs on the main thread after the request, so a listener canceled mid-request
                // receives nothing; a null result is dropped silently as well.
                if (listener != null && listener.isCanceled()) {
                    return;
                }
                if (listener != null && result != null) {
                    if (result.isSuccess()) {
                        listener.handleResponse(result);
                    } else {
                        listener.onApiFailure(result.getCode(), result.getMsg());
                    }
                }
            }
        };

        // executeOnExecutor exists only from API level 11, so older platforms use execute(); newer
        // ones run on the shared executor.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Same flow as getFavoriteArticles, but also passes lastItemId unchanged to queryResFavorites.
     */
    @Override
    public void getFavoriteResources(final String token, final int pageSize, final String userSign, final String lastItemId, final long userId, final ApiResponseListener<FavoriteResResult> listener) {
        AsyncTask<Void, Void, ApiResponse<FavoriteResResult>> task = new AsyncTask<Void, Void, ApiResponse<FavoriteResResult>>() {
            @Override
            protected ApiResponse<FavoriteResResult> doInBackground(Void... params) {
                if (listener != null && listener.isCanceled()) {
                    return null;
                }

                return api.queryResFavorites(token, pageSize, userSign, lastItemId, userId);
            }

            @Override
            protected void onPostExecute(ApiResponse<FavoriteResResult> result) {

                if (listener != null && listener.isCanceled()) {
                    return;
                }
                if (listener != null && result != null) {
                    if (result.isSuccess()) {
                        listener.handleResponse(result);
                    } else {
                        listener.onApiFailure(result.getCode(), result.getMsg());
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
     * Calls the network method cancelFavorite with favItem and extra; on success the callback
     * receives only the JSONObject body from getResult().
     */
    @Override
    public void addFavorite(final Map<String, ?> paramMap, final String userSign, final long userId, final String favItem, final String extra, final ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }

                return api.cancelFavorite(paramMap, userSign, userId, favItem, extra);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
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
        };

        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Calls the network method addFavorite, which additionally takes titleName; failure passes the
     * server's code and message through unchanged.
     */
    @Override
    public void removeFavorite(final Map<String, ?> paramMap, final String userSign, final long userId, final String favId, final String extra,final String titleName, final ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }

                return api.addFavorite(paramMap, userSign, userId, favId, extra, titleName);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {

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
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * The callback gets the raw JSONObject, so deciding from it whether the item is a favorite is
     * left to the caller.
     */
    @Override
    public void checkFavorite(final Map<String, ?> paramMap, final String userSign, final long userId, final String favId, final String extra, final ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.checkFavorite(paramMap, userSign, userId, favId, extra);

            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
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
        };

        // The request starts immediately and this method returns before it finishes, so the
        // outcome arrives only through the callback.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }

    }
}
