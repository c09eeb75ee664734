/*
 * Implements FavoriteApi by wrapping each call in its own AsyncTask and starting it at once. The
 * tasks call back into this instance's api field, a FavoriteApiImpl, from their background thread,
 * and results reach the caller's callback on the main thread. Every method starts its task the
 * same way, so only the task class and its arguments differ.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.core.api.FavoriteApi;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.FavoriteArticalResult;
import com.selbezo.model.result.FavoriteResResult;
import com.selbezo.netapi.impl.FavoriteApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ContributeTaskExecutor implements FavoriteApi {

    private Context context;

    /**
     * Static, so every executor instance shares these five threads; a sixth concurrent task waits
     * in the queue until one finishes.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Package-private so the task classes here can reach it from doInBackground; set once in the
     * constructor.
     */
    com.selbezo.netapi.FavoriteApi api;

    public ContributeTaskExecutor(Context context) {
        this.context = context;
        api = new FavoriteApiImpl();
    }

    @Override
    public void loadFavoriteArticles(String account, int startPage, String assessToken,  long timestamp, ResponseCallback<FavoriteArticalResult> callback) {
        AsyncTask<Void, Void, ApiResponse<FavoriteArticalResult>> task = new FavoriteArticleTask(this, account, startPage, assessToken, timestamp, callback);
        // From Honeycomb on, execute runs tasks one at a time on a shared serial executor, so
        // executeOnExecutor with the fixed pool keeps several requests in flight. Older releases
        // already ran execute in parallel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void loadFavoriteResources(String account, int startPage, String assessToken, String type, long timestamp, ResponseCallback<FavoriteResResult> callback) {
        AsyncTask<Void, Void, ApiResponse<FavoriteResResult>> task = new FavoriteResourceTask(this, account, startPage, assessToken, type, timestamp, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void addFavorite(Map<String, ?> cookies, String url, long userId, String type, String path, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new JsonRequestTask(this, cookies, url, userId, type, path, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void removeFavorite(Map<String, ?> cookies, String url, long userId, String type, String path, String body, ResultCallback<JSONObject> callback) {
        // path and body arrive in ContributePostTask as its workId and extra.
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new ContributePostTask(this, cookies, url, userId, type, path, body, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    @Override
    public void checkFavorite(Map<String, ?> cookies, String url, long userId, String type, String path, ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new JsonAltRequestTask(this, cookies, url, userId, type, path, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }
}
