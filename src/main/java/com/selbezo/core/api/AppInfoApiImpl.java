/*
 * Runs configuration, version, notice, sub-type and IP lookups on a background executor and
 * reports the results through a ResultCallback on the main thread. Each public method builds a
 * one-shot AsyncTask. Its doInBackground calls one ConfigApiImpl method, and its onPostExecute
 * passes the response to a deliver step. The methods differ in what they hand to the callback and
 * in how they treat a null response. Some pass the whole ApiResponse while others unwrap
 * getResult, and some turn null into a fixed failure code while others report nothing. The
 * callback's isCanceled flag is checked before the network call and again before delivery.
 */
package com.selbezo.core.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.core.callback.SystemApi;
import com.selbezo.model.entity.ArticalSubTypeItems;
import com.selbezo.model.entity.IpInfo;
import com.selbezo.model.entity.VersionItems;
import com.selbezo.netapi.resources.ConfigApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.concurrent.ExecutorService;

/**
 * The annotation silences lint for the executeOnExecutor calls, which are reached only after the
 * runtime check confirms API level 11 or above.
 */
@SuppressLint("NewApi")
public class AppInfoApiImpl implements SystemApi {
    /**
     * Static and fetched from AppEngine at class initialization, so all instances of this class
     * submit to the same pool.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();
    private Context context;
    /**
     * One ConfigApiImpl per instance, called from the background thread of every task this
     * instance starts.
     */
    private ConfigApiImpl api;

    public AppInfoApiImpl(Context context) {
        this.context = context;
        api = new ConfigApiImpl();
    }

    @Override
    public void getSystemString(final ResultCallback<ApiResponse<String>> callback) {
        AsyncTask<Void, Void, ApiResponse<String>> task = new AsyncTask<Void, Void, ApiResponse<String>>() {
            protected ApiResponse<String> request(Void... em) {
                // Skips the request when the caller already cancelled, for example while the task
                // waited in the executor queue; the resulting null then meets the second cancel
                // check in deliver, and nothing is reported.
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.getDomainConfig();
            }

            protected void deliver(ApiResponse<String> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Any non-null response goes to onApiSuccess whatever its success flag, so the
                // caller receives the full ApiResponse and must inspect isSuccess itself.
                if (callback != null) {
                    if (faqResult != null) {
                        callback.onApiSuccess(faqResult);
                    } else {
                        // A null response that was not cancelled becomes failure code 502 with a
                        // fixed message, so the caller always hears back unless it cancelled.
                        callback.onApiFailure(502, "请求失败");
                    }
                }
            }

            @Override
            protected ApiResponse<String> doInBackground(Void... params) {
                return request(params);
            }

            // onPostExecute runs on the main thread, so deliver and every callback it triggers run
            // there.
            @Override
            protected void onPostExecute(ApiResponse<String> result) {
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
    public void getConfigValue(final String key, final ResultCallback<String> callback) {
        AsyncTask<Void, Void, ApiResponse<String>> task = new AsyncTask<Void, Void, ApiResponse<String>>() {
            protected ApiResponse<String> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.fetchConfigValue(key);
            }

            protected void deliver(ApiResponse<String> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Unlike getSystemString, a null response here produces no callback; a non-null
                // one is unwrapped, so onApiSuccess receives only the String result while a
                // failure receives the code and message.
                if (callback != null && faqResult != null) {
                    if (faqResult.isSuccess()) {
                        callback.onApiSuccess(faqResult.getResult());
                    } else {
                        callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<String> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<String> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    /**
     * 版本检查
     */
    @Override
    public void checkVersion(final String type, final String version, final ResultCallback<VersionItems> callback) {
        AsyncTask<Void, Void, ApiResponse<VersionItems>> task = new AsyncTask<Void, Void, ApiResponse<VersionItems>>() {
            protected ApiResponse<VersionItems> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Calls fetchVersion with type and version; the callback gets the unwrapped
                // VersionItems, and a null response is not reported.
                return api.fetchVersion(type, version);
            }

            protected void deliver(ApiResponse<VersionItems> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && faqResult != null) {
                    if (faqResult.isSuccess()) {
                        callback.onApiSuccess(faqResult.getResult());
                    } else {
                        callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<VersionItems> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<VersionItems> result) {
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
    public void getNotice(final ResultCallback<ApiResponse<String>> callback) {
        AsyncTask<Void, Void, ApiResponse<String>> task = new AsyncTask<Void, Void, ApiResponse<String>>() {
            protected ApiResponse<String> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.getHelpConfig();
            }

            protected void deliver(ApiResponse<String> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // This method has three outcomes. On success the whole response is passed, and a
                // non-null failure passes its code and message. A null response becomes failure
                // 502 with a fixed message; for example, when getHelpConfig returns null and the
                // callback is not cancelled, onApiFailure receives 502.
                if (callback != null) {
                    if (faqResult != null && faqResult.isSuccess()) {
                        callback.onApiSuccess(faqResult);
                    } else if (faqResult != null) {
                        callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                    } else {
                        callback.onApiFailure(502, "请求失败");
                    }
                }
            }

            @Override
            protected ApiResponse<String> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<String> result) {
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
    public void getArticalSubTypes(final String type, final ResultCallback<ArticalSubTypeItems> callback) {
        AsyncTask<Void, Void, ApiResponse<ArticalSubTypeItems>> task = new AsyncTask<Void, Void, ApiResponse<ArticalSubTypeItems>>() {
            protected ApiResponse<ArticalSubTypeItems> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                // Delivery matches getConfigValue: the ArticalSubTypeItems result is unwrapped,
                // and a null response is silent.
                return api.fetchSubTypes(type);
            }

            protected void deliver(ApiResponse<ArticalSubTypeItems> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && faqResult != null) {
                    if (faqResult.isSuccess()) {
                        callback.onApiSuccess(faqResult.getResult());
                    } else {
                        callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<ArticalSubTypeItems> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ArticalSubTypeItems> result) {
                deliver(result);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }

    /**
     * Same signature and delivery as checkVersion, but the request goes through fetchVersionByType
     * instead of fetchVersion.
     */
    @Override
    public void checkUpdate(final String type, final String version, final ResultCallback<VersionItems> callback) {
        AsyncTask<Void, Void, ApiResponse<VersionItems>> task = new AsyncTask<Void, Void, ApiResponse<VersionItems>>() {
            protected ApiResponse<VersionItems> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.fetchVersionByType(type, version);
            }

            protected void deliver(ApiResponse<VersionItems> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                if (callback != null && faqResult != null) {
                    if (faqResult.isSuccess()) {
                        callback.onApiSuccess(faqResult.getResult());
                    } else {
                        callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                    }
                }
            }

            @Override
            protected ApiResponse<VersionItems> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<VersionItems> result) {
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
    public void getIpInfo(final String ip, final ResultCallback<ApiResponse<IpInfo>> callback) {
        AsyncTask<Void, Void, ApiResponse<IpInfo>> task = new AsyncTask<Void, Void, ApiResponse<IpInfo>>() {
            protected ApiResponse<IpInfo> request(Void... em) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }
                return api.fetchIpInfo(ip);
            }

            protected void deliver(ApiResponse<IpInfo> faqResult) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }
                // Shaped like getNotice, but a null response maps to code 500 with its own message
                // instead of 502, and a successful response is passed whole rather than unwrapped.
                if (callback != null) {
                    if (faqResult != null) {
                        if (faqResult.isSuccess()) {
                            callback.onApiSuccess(faqResult);
                        } else {
                            callback.onApiFailure(faqResult.getCode(), faqResult.getMsg());
                        }
                    } else {
                        callback.onApiFailure(500, "服务器连接失败");
                    }

                }
            }

            @Override
            protected ApiResponse<IpInfo> doInBackground(Void... params) {
                return request(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<IpInfo> result) {
                deliver(result);
            }
        };
        // On devices below API level 11 executeOnExecutor does not exist, so execute is used and
        // the shared executor is bypassed.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute(new Void[0]);
        } else {
            task.executeOnExecutor(executor, new Void[0]);
        }
    }
}
