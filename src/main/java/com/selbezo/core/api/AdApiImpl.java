/*
 * Runs advertising and app-wall requests off the main thread and hands the outcome to an
 * ApiResponseCallback. Each public method builds a one-shot AsyncTask. Its doInBackground calls
 * the matching method of the network-layer AdApiImpl, and its onPostExecute reports the response
 * on the main thread. All tasks share the static executor, so requests from every instance queue
 * on the same pool. The callback's isCanceled flag is checked before the network call and again
 * before delivery, so cancelling at any point before delivery suppresses every callback.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.AdApi;
import com.selbezo.core.callback.ApiResponseCallback;
import com.selbezo.model.result.AdResult;
import com.selbezo.model.result.AppWallRelust;
import com.selbezo.netapi.response.ApiResponse;

import java.util.concurrent.ExecutorService;

/**
 * Shares its simple name with the network-layer class it wraps, so that class is referenced by its
 * fully qualified name in the field and in the constructor.
 */
public class AdApiImpl implements AdApi {
    /**
     * Read once when the class is initialized, so AppEngine must be usable the first time this
     * class is touched; every instance and every task submits to this one executor.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();
    private Context context;
    /**
     * Created per instance in the constructor and called from the background thread of every task
     * this instance starts.
     */
    private com.selbezo.netapi.impl.AdApiImpl api;

    public AdApiImpl(Context context) {
        this.context = context;
        api = new com.selbezo.netapi.impl.AdApiImpl();
    }

    @Override
    public void loadAppWall(final int type, final int page,final int size, final ApiResponseCallback<AppWallRelust> callback) {
        // The task is a local that is not kept after it starts, so nothing holds a handle to
        // cancel it; cancellation goes only through the callback's isCanceled flag.
        AsyncTask<Void, Void, ApiResponse<AppWallRelust>> task = new AsyncTask<Void, Void, ApiResponse<AppWallRelust>>() {
            protected ApiResponse<AppWallRelust> request(Void... em) {
                // Skips the network call if the caller cancelled while the task waited in the
                // executor queue; the null returned here reaches deliver, which then stays silent.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.getAppWallList(type, page,size);
            }

            protected void deliver(ApiResponse<AppWallRelust> response) {
                // Re-checked on the main thread because cancellation can happen while the request
                // is in flight; for example, cancel after getAppWallList returns but before
                // onPostExecute runs, and neither onApiSuccess nor onApiFailure fires.
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // A null response, whether from the cancel check above or from the network layer,
                // produces no callback at all, so a caller waiting on either method hears nothing.
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onApiSuccess(response);
                    } else {
                        // Only the code and message are passed on failure; the rest of the
                        // response is not handed to the caller.
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<AppWallRelust> doInBackground(Void... params) {
                return request(params);
            }

            // onPostExecute runs on the main thread, so every callback method is invoked there.
            @Override
            protected void onPostExecute(ApiResponse<AppWallRelust> appWallRelustApiResponse) {
                deliver(appWallRelustApiResponse);
            }
        };
        // executeOnExecutor exists only from API level 11, so older devices fall back to execute;
        // for example, with SDK_INT 10 the shared executor is not used.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    @Override
    public void loadAds(final int type, final int page, final ApiResponseCallback<AdResult> callback) {
        AsyncTask<Void, Void, ApiResponse<AdResult>> task = new AsyncTask<Void, Void, ApiResponse<AdResult>>() {
            protected ApiResponse<AdResult> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // The cancel and delivery rules match loadAppWall; here the network call receives
                // type and page with no page size.
                return api.getRandomAdInfo(type, page);
            }

            protected void deliver(ApiResponse<AdResult> response) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<AdResult> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<AdResult> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    @Override
    public void loadAd(final int adId, final ApiResponseCallback<AdResult> callback) {
        AsyncTask<Void, Void, ApiResponse<AdResult>> task = new AsyncTask<Void, Void, ApiResponse<AdResult>>() {
            protected ApiResponse<AdResult> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Looks up a single ad by its id instead of a page; delivery follows the same
                // rules as the other methods.
                return api.getRandomAdNew(adId);
            }

            protected void deliver(ApiResponse<AdResult> response) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<AdResult> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<AdResult> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    @Override
    public void loadAdsByPosition(final int position, final int page, final ApiResponseCallback<AdResult> callback) {
        AsyncTask<Void, Void, ApiResponse<AdResult>> task = new AsyncTask<Void, Void, ApiResponse<AdResult>>() {
            protected ApiResponse<AdResult> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // The flow is the same with position in place of type; the network call receives
                // position and page.
                return api.getRandomAdPage(position, page);
            }

            protected void deliver(ApiResponse<AdResult> response) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<AdResult> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<AdResult> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    @Override
    public void loadAdsByCategory(final int type, final int page, final ApiResponseCallback<AdResult> callback) {
        AsyncTask<Void, Void, ApiResponse<AdResult>> task = new AsyncTask<Void, Void, ApiResponse<AdResult>>() {
            protected ApiResponse<AdResult> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Calls the network layer's getCommunityAdInfo with the type; otherwise the cancel
                // and delivery rules match loadAppWall.
                return api.getCommunityAdInfo(type);
            }

            protected void deliver(ApiResponse<AdResult> response) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && response != null) {
                    if (response.isSuccess()) {
                        callback.onApiSuccess(response);
                    } else {
                        callback.onApiFailure(response.getCode(), response.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<AdResult> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<AdResult> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }
}
