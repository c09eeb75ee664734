/*
 * Wraps each contribution request in a one-shot AsyncTask: the network call runs on a worker
 * thread, and the outcome is delivered to an ApiCallback on the main thread. Most methods delegate
 * the request to the network-layer object in the api field. The three upload methods instead build
 * a multipart POST themselves, report upload percentages to a Handler, decrypt the response body
 * and parse it with Gson. Each task checks the callback's cancel flag before the request and again
 * before delivery. All tasks share one static executor, and the Context is used to read the stored
 * login cookies.
 */
package com.selbezo.core.contribute.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selbezo.base.AppExecutors;
import com.selbezo.core.contribute.ApiCallback;
import com.selbezo.core.contribute.ContributeApi;
import com.selbezo.core.contribute.ProgressMultipartEntity;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeReviewDetailsResult;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.model.entity.ContributeThemeValidateResult;
import com.selbezo.model.entity.personalworkspace.ContributeEditResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.model.entity.personalworkspace.ContributeNewStateListResult;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.model.result.ContributeCheckAuthResult;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.model.result.ContributeThemeDetailsResult;
import com.selbezo.model.result.ContributeThemeStateListResult;
import com.selbezo.model.result.ContributeUploadFileResult;
import com.selbezo.model.result.ContributeUploadImagesResult;
import com.selbezo.model.result.UserContributeResult;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.CipherUtils;
import com.selbezo.util.ImageUtil;
import com.selbezo.util.KeyUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Each instance owns its own network-layer object and Context, but the executor is static, so
 * tasks started from every instance are queued on the same ExecutorService.
 */
public class ContributeApiImpl implements ContributeApi {
    /**
     * Name of the SharedPreferences file that getCookies reads. Requests that call getCookies send
     * whatever entries are stored under this name when the task runs.
     */
    private final String cookieName = "user_cookie";
    /**
     * Used only to open the cookie preferences. It is held for the lifetime of this object, so a
     * short-lived Context passed in stays referenced as long as this instance does.
     */
    private Context context;
    /**
     * Written fully qualified because its simple name clashes with the ContributeApi interface
     * this class implements. The upload methods do not go through it.
     */
    private com.selbezo.netapi.ContributeApi api;
    /**
     * Static, so it is created once with the class and shared by every instance; it is used only
     * on SDK 11 and later, where executeOnExecutor exists.
     */
    private static ExecutorService executor = AppExecutors.getInstance().getExecutorService();

    /**
     * Creates a new network-layer implementation per instance. Nothing here touches the network or
     * the preferences, so construction is cheap and can run on any thread.
     */
    public ContributeApiImpl(Context context) {
        this.context = context;
        api = new com.selbezo.netapi.resources.ContributeApiImpl();
    }

    /**
     * Returns every entry in the cookie preferences file as a map. It is called from doRequest on
     * the worker thread, so the cookies sent are the ones stored at the moment the request starts,
     * not when the public method was invoked.
     */
    public Map<String, String> getCookies() {
        Map<String, String> map = null;
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        SharedPreferences sp = context.getSharedPreferences(cookieName, 0);
        if (sp != null)
            map = (Map<String, String>) sp.getAll();
        return map;
    }

    /**
     * Fetches contribution right information for userId with the stored cookies. Unlike most
     * methods below, the callback only ever gets onSuccess: the response's success flag is not
     * examined, so a failed response still reaches onSuccess with whatever getResult holds.
     */
    @Override
    public void getContributeRightInfo(final long userId, final ApiCallback<ContributeRightInfoResult> callback) {
        // A new task is built for every call because an AsyncTask instance can be executed only
        // once. The type parameters mean no input, no progress values, and an ApiResponse as the
        // result.
        AsyncTask<Void, Void, ApiResponse<ContributeRightInfoResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeRightInfoResult>>() {
            @Override
            protected ApiResponse<ContributeRightInfoResult> doInBackground(Void... params) {
                // doInBackground runs on a worker thread, which keeps the blocking network call
                // off the main thread.
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeRightInfoResult> result) {
                // onPostExecute runs on the main thread, so every callback method is invoked on
                // the UI thread.
                handleResult(result);
            }

            protected ApiResponse<ContributeRightInfoResult> doRequest(Void... params) {
                // The first cancel check skips the network call entirely. The null it returns
                // still flows to handleResult, where the second check returns before any callback
                // is made.
                if (callback != null && callback.isCanceled())
                    return null;
                // Passing null as callback is allowed. The request still runs and its result is
                // simply discarded in handleResult.
                return api.getContributeRightInfo(getCookies(), userId);
            }

            protected void handleResult(ApiResponse<ContributeRightInfoResult> result) {
                // The second cancel check covers a cancel that happens while the request is in
                // flight, so a screen that cancelled after starting the call gets no callback.
                if (callback != null && callback.isCanceled())
                    return;
                // A null response produces no callback at all, so the caller must not wait for a
                // completion here. For example, a cancelled-before-start task returns null and
                // ends silently.
                if (callback != null && result != null)
                    callback.onSuccess(result.getResult());
            }
        };
        // executeOnExecutor was added in API level 11. Older devices fall back to execute(), which
        // uses AsyncTask's default executor, not the shared one.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Loads the edit data for resourceId with the stored cookies. As with getContributeRightInfo,
     * the result goes to onSuccess without consulting isSuccess, and onError is never called.
     */
    @Override
    public void getContributeEdit(final int resourceId, final ApiCallback<ContributeEditResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeEditResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeEditResult>>() {
            @Override
            protected ApiResponse<ContributeEditResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeEditResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeEditResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // Cookies are read here on the worker thread, immediately before the call.
                return api.getContributeEdit(getCookies(), resourceId);
            }

            protected void handleResult(ApiResponse<ContributeEditResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null)
                    callback.onSuccess(result.getResult());
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Asks the server to validate one named field value for a resource, sending type, name and
     * value with the stored cookies. From here on most wrapped methods split the outcome between
     * onSuccess and onError.
     */
    @Override
    public void checkContributeValidate(final int resourceId, final String type, final String name, final String value, final ApiCallback<ContributeThemeValidateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>>() {
            @Override
            protected ApiResponse<ContributeThemeValidateResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeValidateResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeValidateResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.checkContributeValidate(getCookies(), resourceId, type, name, value);
            }

            protected void handleResult(ApiResponse<ContributeThemeValidateResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    // Trace: a response with isSuccess true calls onSuccess(getResult()); a
                    // response with isSuccess false calls onError(getCode(), getMsg()). A null
                    // response still produces no callback.
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Submits a full contribution with cover, skin and cloth lists, texts, publish window,
     * validate code, licence and image items. All values are captured as final so the anonymous
     * task can read them later on the worker thread.
     */
    @Override
    public void submitContribute(final long userId, final int resourceId, final String coverImage, final String skinList, final int isLegal, final String clothList, final String skinName, final String ping, final String protocol, final String description, final String lable, final String keywords, final String accessToken, final String publishTime, final String publishEndtime, final String validateCode, final String sourceNet, final String licence, final String cover, final List<ContributeImageItem> images, final ApiCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>>() {
            @Override
            protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeSubmitResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeSubmitResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // The cookies are passed seventh, between clothList and skinName, not first as in
                // most calls. Most neighbouring parameters are Strings, so an argument in the
                // wrong slot would still compile; the order must match the network-layer signature
                // exactly.
                return api.submitContribute(userId, resourceId, coverImage, skinList, isLegal, clothList, getCookies(), skinName, ping, protocol, description, lable, keywords, accessToken, publishTime, publishEndtime, validateCode, sourceNet, licence, cover, images);
            }

            protected void handleResult(ApiResponse<ContributeSubmitResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Fetches progress details for a contribution identified by category and psessionId, with the
     * stored cookies; onSuccess or onError is chosen by the response's success flag.
     */
    @Override
    public void getContributeProgressDetails(final String category, final String psessionId, final ApiCallback<ContributeNewDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeNewDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeNewDetailsResult>>() {
            @Override
            protected ApiResponse<ContributeNewDetailsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeNewDetailsResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeNewDetailsResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeProgressDetails(getCookies(), category, psessionId);
            }

            protected void handleResult(ApiResponse<ContributeNewDetailsResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Lists contribution states for an int category with the stored cookies. Same two-branch
     * callback contract as checkContributeValidate.
     */
    @Override
    public void getContributeStateList(final int category, final ApiCallback<ContributeNewStateListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeNewStateListResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeNewStateListResult>>() {
            @Override
            protected ApiResponse<ContributeNewStateListResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeNewStateListResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeNewStateListResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeStateList(getCookies(), category);
            }

            protected void handleResult(ApiResponse<ContributeNewStateListResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Checks contribution authorisation using the cookie map supplied by the caller rather than
     * getCookies, so the caller decides which cookies are sent. The userId here is a String. The
     * callback contract matches getContributeRightInfo: onSuccess only, whatever the success flag.
     */
    @Override
    public void checkContributeAuth(final Map<String, ?> cookie, final String userId, final long id, final int type, final String keywords, final ApiCallback<ContributeCheckAuthResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeCheckAuthResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeCheckAuthResult>>() {
            @Override
            protected ApiResponse<ContributeCheckAuthResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeCheckAuthResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeCheckAuthResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // The caller's cookie map is forwarded untouched; a null map is handed to the
                // network layer as null.
                return api.checkContributeAuth(cookie, userId, id, type, keywords);
            }

            protected void handleResult(ApiResponse<ContributeCheckAuthResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                // No onError branch, so a failed authorisation check is reported through onSuccess
                // with the failed response's result.
                if (callback != null && result != null)
                    callback.onSuccess(result.getResult());
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Checks a contribution file name identified by uuid, type, id and categoryId, using
     * caller-supplied cookies. The result type is a raw JSONObject, so the caller reads the fields
     * itself.
     */
    @Override
    public void checkContributeFileName(final Map<String, ?> cookie, final String userId, final long id, final String type, final String uuid, final int categoryId, final ApiCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                handleResult(result);
            }

            protected ApiResponse<JSONObject> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.checkContributeFileName(cookie, userId, id, type, uuid, categoryId);
            }

            protected void handleResult(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Loads the details of one contributed resource using the caller's cookies; reports failures
     * through onError with the server's code and message.
     */
    @Override
    public void getContributeResourceDetails(final Map<String, ?> cookie, final String userId, final long id, final String type, final ApiCallback<ContributeDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeDetailsResult>>() {
            @Override
            protected ApiResponse<ContributeDetailsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeDetailsResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeDetailsResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeResourceDetails(cookie, userId, id, type);
            }

            protected void handleResult(ApiResponse<ContributeDetailsResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Loads one page of a user's contributions. No cookies are passed at all, so this request is
     * made without the stored login state.
     */
    @Override
    public void getUserContributeList(final long userId, final int page, final ApiCallback<UserContributeResult> callback) {
        AsyncTask<Void, Void, ApiResponse<UserContributeResult>> task = new AsyncTask<Void, Void, ApiResponse<UserContributeResult>>() {
            @Override
            protected ApiResponse<UserContributeResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<UserContributeResult> result) {
                handleResult(result);
            }

            protected ApiResponse<UserContributeResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // page is forwarded as given; which value is the first page is decided by the
                // network layer and server.
                return api.getUserContributeList(userId, page);
            }

            protected void handleResult(ApiResponse<UserContributeResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Loads review details for the contribution with the given String id, using the stored
     * cookies.
     */
    @Override
    public void getContributeReviewDetails(final String id, final ApiCallback<ContributeReviewDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeReviewDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeReviewDetailsResult>>() {
            @Override
            protected ApiResponse<ContributeReviewDetailsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeReviewDetailsResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeReviewDetailsResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeReviewDetails(getCookies(), id);
            }

            protected void handleResult(ApiResponse<ContributeReviewDetailsResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Submits a review decision for contribution id; isSubmitReview is forwarded as an int, and
     * the server reply is handed back as a raw JSONObject.
     */
    @Override
    public void submitContributeReview(final String id, final int isSubmitReview, final ApiCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                handleResult(result);
            }

            protected ApiResponse<JSONObject> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.submitContributeReview(getCookies(), id, isSubmitReview);
            }

            protected void handleResult(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * One of two validateContributeTheme overloads. This one takes an extra category String and
     * yields a raw JSONObject; the four-argument overload below yields a typed
     * ContributeThemeValidateResult. Overload choice depends on the argument list, so adding or
     * dropping category switches the result type.
     */
    @Override
    public void validateContributeTheme(final String id, final String type, final String category, final int categoryId, final ApiCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                handleResult(result);
            }

            protected ApiResponse<JSONObject> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.validateContributeTheme(getCookies(), id, type, category, categoryId);
            }

            protected void handleResult(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Asks whether the contribution with the given id may be reported, with the stored cookies;
     * the answer is returned as a raw JSONObject.
     */
    @Override
    public void canReportContributeReview(final String id, final ApiCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                handleResult(result);
            }

            protected ApiResponse<JSONObject> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.canReportContributeReview(getCookies(), id);
            }

            protected void handleResult(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Withdraws the contribution with the given id. The stored cookies are sent, so the request
     * acts as whichever user is currently saved in the preferences file.
     */
    @Override
    public void repealContribute(final String id, final ApiCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task = new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {
            @Override
            protected ApiResponse<JSONObject> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<JSONObject> result) {
                handleResult(result);
            }

            protected ApiResponse<JSONObject> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.repealContribute(getCookies(), id);
            }

            protected void handleResult(ApiResponse<JSONObject> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Requests theme authorisation data for a long id with the stored cookies, delivering a
     * ContributeThemeAuthResult or an error code and message.
     */
    @Override
    public void authContributeTheme(final long id, final ApiCallback<ContributeThemeAuthResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeAuthResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeAuthResult>>() {
            @Override
            protected ApiResponse<ContributeThemeAuthResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeAuthResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeAuthResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.authContributeTheme(getCookies(), id);
            }

            protected void handleResult(ApiResponse<ContributeThemeAuthResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Four-argument validateContributeTheme overload: it has no category String and returns the
     * typed validation result rather than JSONObject.
     */
    @Override
    public void validateContributeTheme(final String id, final String type, final int categoryId, final ApiCallback<ContributeThemeValidateResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeValidateResult>>() {
            @Override
            protected ApiResponse<ContributeThemeValidateResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeValidateResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeValidateResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.validateContributeTheme(getCookies(), id, type, categoryId);
            }

            protected void handleResult(ApiResponse<ContributeThemeValidateResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Saves a theme contribution with all its metadata, images and list items. It mirrors
     * submitContribute but with a different field set and its own argument order.
     */
    @Override
    public void saveContributeTheme(final long userId, final int categoryId, final String skinName, final String description, final String tags, final String keywords, final String accessToken, final long id, final String publishTime, final String sourceUrl, final String creator, final String validateCode, final String coverImage, final String skinList, final String imageA, final String license, final String remark, final List<ContributeImageItem> list, final ApiCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>>() {
            @Override
            protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeSubmitResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeSubmitResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // Here the cookies are the fourth argument, after skinName. Keep this order
                // aligned with the network-layer method, because neighbouring String arguments can
                // be swapped without a compile error.
                return api.saveContributeTheme(userId, categoryId, skinName, getCookies(), description, tags, keywords, accessToken, id, publishTime, sourceUrl, creator, validateCode, coverImage, skinList, imageA, license, remark, list);
            }

            protected void handleResult(ApiResponse<ContributeSubmitResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Lists theme contribution states for an int category, using the stored cookies.
     */
    @Override
    public void getContributeThemeStateList(final int category, final ApiCallback<ContributeThemeStateListResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeStateListResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeStateListResult>>() {
            @Override
            protected ApiResponse<ContributeThemeStateListResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeStateListResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeStateListResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeThemeStateList(getCookies(), category);
            }

            protected void handleResult(ApiResponse<ContributeThemeStateListResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Loads one theme contribution's details by its String id, with the stored cookies.
     */
    @Override
    public void getContributeThemeDetails(final String id, final ApiCallback<ContributeThemeDetailsResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeDetailsResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeDetailsResult>>() {
            @Override
            protected ApiResponse<ContributeThemeDetailsResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeDetailsResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeDetailsResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeThemeDetails(getCookies(), id);
            }

            protected void handleResult(ApiResponse<ContributeThemeDetailsResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Loads the theme list with only the stored cookies as input.
     */
    @Override
    public void getContributeThemeList(final ApiCallback<ContributeThemeResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeThemeResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeThemeResult>>() {
            @Override
            protected ApiResponse<ContributeThemeResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeThemeResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeThemeResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                return api.getContributeThemeList(getCookies());
            }

            protected void handleResult(ApiResponse<ContributeThemeResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
     * Uploads one file as a multipart POST to gamePath plus a fixed path, reporting percentages to
     * progressHandler. The server reply is decrypted, parsed into ApiResponse and delivered to the
     * callback. Unlike the wrapped methods, a missing or unparsable reply is reported through
     * onError.
     */
    @Override
    public void uploadContributeFile(final String gamePath, final Map<String, ?> cookie, final String commonFileUids, final long categoryId, final String category, final String filePath, final Handler progressHandler, final ApiCallback<ContributeUploadFileResult> callback) {
        // The progress type is Integer, so publishProgress values reach onProgressUpdate on the
        // main thread.
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadFileResult>> task = new AsyncTask<Void, Integer, ApiResponse<ContributeUploadFileResult>>() {
            // Total request size. It is written in doRequest after all parts are added and read by
            // the progress listener while the body is written, both on the worker thread.
            private long contentLength;

            @Override
            protected ApiResponse<ContributeUploadFileResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeUploadFileResult> result) {
                handleResult(result);
            }

            // Forwards progress to updateProgress on the main thread.
            @Override
            protected void onProgressUpdate(Integer... values) {
                updateProgress(values);
            }

            protected ApiResponse<ContributeUploadFileResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // gamePath and the path are concatenated as-is, so gamePath must be the server
                // base with no trailing slash for the URL to be well formed.
                String url = gamePath + "/pub/app/uploadCommonFilesTemporary";

                HttpPost httpPost = new HttpPost(url);

                // BROWSER_COMPATIBLE multipart with a null boundary, so the library supplies one,
                // and UTF-8 for the text parts. The listener is called with the count of bytes
                // written so far.
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                        // The percentage is scaled by 0.99 so upload progress tops out at 99 until
                        // the server answers. Example: contentLength 2,000,000 and num 1,000,000
                        // gives 1,000,000 * 0.99 / 2,000,000 * 100 = 49.5, truncated to 49. When
                        // the whole body is written, it gives 99.
                        int progress = (int) ((double) (num * 0.99) / (float) contentLength * 100);
                        // Called from the worker thread during the write; AsyncTask forwards each
                        // value to onProgressUpdate on the main thread.
                        publishProgress(progress);
                    }
                });
                try {
                    // saveDir carries the category string. The accessToken part is added only when
                    // commonFileUids is non-null, so a null value means the part is left out, not
                    // sent empty.
                    reqEntity.addPart("saveDir", new StringBody(category));
                    if (commonFileUids != null)
                        reqEntity.addPart("accessToken", new StringBody(commonFileUids));
                } catch (UnsupportedEncodingException e1) {
                    // An encoding failure is only logged; the upload continues with whichever text
                    // parts were added before it.
                    e1.printStackTrace();
                }
                // The file at filePath is attached as-is under the part name uploadCommonFiles.
                File file = new File(filePath);
                FileBody fileBody = new FileBody(file);
                reqEntity.addPart("uploadCommonFiles", fileBody);
                // Must run after every addPart: measured earlier, it would leave out the file
                // bytes and the percentage would overshoot.
                contentLength = reqEntity.getContentLength();
                httpPost.setEntity(reqEntity);
                // Each cookie entry becomes its own Cookie header of the form key=value; a null
                // map sends none. Example: {"sid": "x", "uid": 7} adds two headers, "sid=x" and
                // "uid=7".
                if (cookie != null) {
                    Iterator it = cookie.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        httpPost.addHeader("Cookie", key + "=" + cookie.get(key));
                    }
                }
                // A new DefaultHttpClient is created per upload, so no connection or client-side
                // cookie state carries over between uploads.
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = null;
                try {
                    // Protocol and I/O failures are only logged; response stays null, doRequest
                    // returns null, and handleResult turns that into the generic error.
                    response = httpClient.execute(httpPost);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only HTTP 200 is read. Any other status falls through to return null and is
                // reported with the generic error, not the server's own message.
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity resEntity = response.getEntity();
                    if (reqEntity != null) {
                        String txt = null;
                        try {
                            // 100 is published once the server has answered, completing the 0 to
                            // 99 range reached while sending.
                            publishProgress(100);
                            txt = EntityUtils.toString(resEntity);
                            // The body is decrypted with the key from KeyUtils only when
                            // non-empty; an empty body stays empty and goes to Gson as is.
                            if (txt != null && !txt.isEmpty())
                                txt = CipherUtils.decrypt(txt, KeyUtils.getKey());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An anonymous TypeToken subclass keeps the full generic type
                        // ApiResponse<ContributeUploadFileResult>, which type erasure would
                        // otherwise lose, so Gson can build the nested result object.
                        Type tokenType = new TypeToken<ApiResponse<ContributeUploadFileResult>>() {
                        }.getType();
                        try {
                            // If reading failed, txt is still null, and Gson returns null for null
                            // input. The task result is then null, and the caller gets the generic
                            // error.
                            return new Gson().fromJson(txt, tokenType);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                // Reached for non-200 statuses and for no response at all.
                return null;
            }

            // Same cancel and success split as the wrapped methods, plus one extra branch: a null
            // result with a live callback becomes onError with code 0 and a fixed user-facing
            // message. A task cancelled before the request also returns null, but the cancel check
            // exits first, so no error is sent.
            protected void handleResult(ApiResponse<ContributeUploadFileResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
                } else if (result == null && callback != null)
                    callback.onError(0, "抱歉！服务器异常，发布失败，请重新发布。");
            }

            // Turns a percentage into a Handler message; nothing is sent when no Handler was
            // supplied.
            protected void updateProgress(Integer... values) {
                if (progressHandler == null) {
                    return;
                }
                Message msg = new Message();
                // The receiving Handler must recognise what code 4; this code is shared by all
                // three uploads.
                msg.what = 4;
                // obj is a label chosen by category, then a comma, then the percentage. Example:
                // category "mc/collect/map" at 57 gives the map label followed by ",57". A
                // category outside the five listed pairs leaves obj null, but the message is still
                // sent.
                if ("mc/contribute/skin".equals(category) || "mc/collect/skin".equals(category))
                    msg.obj = "皮肤文件," + values[0];
                else if ("mc/contribute/map".equals(category) || "mc/collect/map".equals(category))
                    msg.obj = "地图文件," + values[0];
                else if ("mc/contribute/plugin".equals(category) || "mc/collect/plugin".equals(category))
                    msg.obj = "Mod文件," + values[0];
                else if ("mc/contribute/texture".equals(category) || "mc/collect/texture".equals(category))
                    msg.obj = "材质文件," + values[0];
                else if ("mc/contribute/addOns".equals(category) || "mc/collect/addOns".equals(category))
                    msg.obj = "Add-Ons文件," + values[0];
                // sendMessage enqueues the message on the Handler's Looper, so the UI update
                // happens after this method returns.
                progressHandler.sendMessage(msg);
            }
        };
        // Launched like the wrapped tasks, so uploads and ordinary requests share the same
        // executor on SDK 11 and later.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Uploads four screenshot images in one multipart POST to a fixed path under gamePath,
     * reporting percentages with a fixed screenshot label. Parsing and error reporting follow
     * uploadContributeFile.
     */
    @Override
    public void uploadContributeImages(final String gamePath, final Map<String, ?> cookie, final String commonFileUids, final long categoryId, final String titlePic, final String waterCategory, final String imageA, final String imageB, final String imageC, final String imageD, final Handler progressHandler, final ApiCallback<ContributeUploadImagesResult> callback) {
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> task = new AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>>() {
            private long contentLength;

            @Override
            protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> result) {
                handleResult(result);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                updateProgress(values);
            }

            protected ApiResponse<ContributeUploadImagesResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                String url = gamePath + "/pub/app/uploadImagesTemporary";

                HttpPost httpPost = new HttpPost(url);

                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                        // Same 99%-capped formula as the file upload; the full total includes all
                        // four image parts.
                        int progress = (int) ((double) (num * 0.99) / (float) contentLength * 100);
                        publishProgress(progress);
                    }
                });
                try {
                    // type carries titlePic and waterType carries waterCategory. Both are added
                    // before the optional accessToken part.
                    reqEntity.addPart("type", new StringBody(titlePic));
                    reqEntity.addPart("waterType", new StringBody(waterCategory));
                    if (commonFileUids != null)
                        reqEntity.addPart("accessToken", new StringBody(commonFileUids));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                // All four images share the part name "uploadImages", so the server receives a
                // repeated field in the order A, B, C, D. Each image goes through
                // ImageUtil.compressToSize with its own file name before being attached.
                FileBody fileBody = new FileBody(ImageUtil.compressToSize(imageA, "imagea.jpg", 1024));
                reqEntity.addPart("uploadImages", fileBody);

                fileBody = new FileBody(ImageUtil.compressToSize(imageB, "imageb.jpg", 1024));
                reqEntity.addPart("uploadImages", fileBody);

                fileBody = new FileBody(ImageUtil.compressToSize(imageC, "imagec.jpg", 1024));
                reqEntity.addPart("uploadImages", fileBody);

                fileBody = new FileBody(ImageUtil.compressToSize(imageD, "imaged.jpg", 1024));
                reqEntity.addPart("uploadImages", fileBody);

                // Measured only after all four images are attached, so the percentage covers the
                // whole body.
                contentLength = reqEntity.getContentLength();
                httpPost.setEntity(reqEntity);
                if (cookie != null) {
                    Iterator it = cookie.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        httpPost.addHeader("Cookie", key + "=" + cookie.get(key));
                    }
                }
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = null;
                try {
                    response = httpClient.execute(httpPost);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity resEntity = response.getEntity();
                    if (reqEntity != null) {
                        String txt = null;
                        try {
                            // Marks completion once the server answered with status 200.
                            publishProgress(100);
                            txt = EntityUtils.toString(resEntity);
                            if (txt != null && !txt.isEmpty())
                                txt = CipherUtils.decrypt(txt, KeyUtils.getKey());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Type tokenType = new TypeToken<ApiResponse<ContributeUploadImagesResult>>() {
                        }.getType();
                        try {
                            return new Gson().fromJson(txt, tokenType);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return null;
            }

            // A null result with a live callback reports code 0 and the fixed failure message, as
            // in the file upload.
            protected void handleResult(ApiResponse<ContributeUploadImagesResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
                } else if (result == null && callback != null)
                    callback.onError(0, "抱歉！服务器异常，发布失败，请重新发布。");
            }

            protected void updateProgress(Integer... values) {
                if (progressHandler == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = 4;
                // The label is fixed and does not depend on any category, unlike
                // uploadContributeFile.
                msg.obj = "截图图片," + values[0];
                progressHandler.sendMessage(msg);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Uploads a single cover image to gamePath plus a caller-supplied path, using the same text
     * parts as the screenshot upload. The image part is optional.
     */
    @Override
    public void uploadContributeCover(final String gamePath, final Map<String, ?> cookie, final String commonFileUids, final long categoryId, final String titlePic, final String waterCategory, final String bigImages, final Handler progressHandler, final String url, final ApiCallback<ContributeUploadImagesResult> callback) {
        AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>> task = new AsyncTask<Void, Integer, ApiResponse<ContributeUploadImagesResult>>() {
            private long contentLength;

            @Override
            protected ApiResponse<ContributeUploadImagesResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeUploadImagesResult> result) {
                handleResult(result);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                updateProgress(values);
            }

            protected ApiResponse<ContributeUploadImagesResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // Named url2 because url is already the path parameter; a leading slash in url is
                // needed when gamePath has none at its end.
                String url2 = gamePath + url;

                HttpPost httpPost = new HttpPost(url2);

                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"), new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                        int progress = (int) ((double) (num * 0.99) / (float) contentLength * 100);
                        publishProgress(progress);
                    }
                });
                try {
                    reqEntity.addPart("type", new StringBody(titlePic));
                    reqEntity.addPart("waterType", new StringBody(waterCategory));
                    if (commonFileUids != null)
                        reqEntity.addPart("accessToken", new StringBody(commonFileUids));
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // The cover part is attached only for a non-null, non-empty path. Otherwise the
                // POST carries only the text parts, and contentLength covers just those.
                if (bigImages != null && !bigImages.equals("")) {
                    // The cover is compressed under the fixed name cover_image.jpg and sent under
                    // the same uploadImages part name that the screenshot upload uses.
                    FileBody fileBody = new FileBody(ImageUtil.compressToSize(bigImages, "cover_image.jpg", 1024));
                    reqEntity.addPart("uploadImages", fileBody);
                }

                contentLength = reqEntity.getContentLength();
                httpPost.setEntity(reqEntity);
                if (cookie != null) {
                    Iterator it = cookie.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        httpPost.addHeader("Cookie", key + "=" + cookie.get(key));
                    }
                }
                HttpClient httpClient = new DefaultHttpClient();
                HttpResponse response = null;
                try {
                    response = httpClient.execute(httpPost);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Same status-200 rule as the other uploads: any other status yields a null result
                // and the generic error.
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity resEntity = response.getEntity();
                    if (reqEntity != null) {
                        String txt = null;
                        try {
                            publishProgress(100);
                            txt = EntityUtils.toString(resEntity);
                            if (txt != null && !txt.isEmpty())
                                txt = CipherUtils.decrypt(txt, KeyUtils.getKey());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Type tokenType = new TypeToken<ApiResponse<ContributeUploadImagesResult>>() {
                        }.getType();
                        try {
                            return new Gson().fromJson(txt, tokenType);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                }
                return null;
            }

            // The fixed failure message is sent for null results, so the caller cannot tell a
            // network failure from an unparsable reply.
            protected void handleResult(ApiResponse<ContributeUploadImagesResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
                } else if (result == null && callback != null)
                    callback.onError(0, "抱歉！服务器异常，发布失败，请重新发布。");
            }

            protected void updateProgress(Integer... values) {
                if (progressHandler == null) {
                    return;
                }
                Message msg = new Message();
                msg.what = 4;
                // The cover label is fixed, followed by a comma and the percentage.
                msg.obj = "封面图片," + values[0];
                progressHandler.sendMessage(msg);
            }
        };
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Submits a finished resource after its files and images were uploaded. Unlike the uploads, it
     * delegates to the network layer with gamePath and the caller's cookies, and its handleResult
     * has no null-result branch, so a null response gives no callback.
     */
    @Override
    public void submitContributeResource(final String gamePath, final Map<String, ?> cookie, final String commonFileUids, final long categoryId, final String category, final String titlePic, final String name, final String tag, final String siteUrl, final String resourceUrl, final String summary, final String keywords, final String accessToken, final String uuid, final String version, final String mcVersion, final String remark, final List<ContributeImageItem> images, final ApiCallback<ContributeSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>> task = new AsyncTask<Void, Void, ApiResponse<ContributeSubmitResult>>() {
            @Override
            protected ApiResponse<ContributeSubmitResult> doInBackground(Void... params) {
                return doRequest(params);
            }

            @Override
            protected void onPostExecute(ApiResponse<ContributeSubmitResult> result) {
                handleResult(result);
            }

            protected ApiResponse<ContributeSubmitResult> doRequest(Void... params) {
                if (callback != null && callback.isCanceled())
                    return null;
                // gamePath and the caller's cookie map are forwarded rather than read from
                // preferences; the argument order must match the network-layer signature.
                return api.submitContributeResource(gamePath, cookie, commonFileUids, categoryId, category, titlePic, name, tag, siteUrl, resourceUrl, summary, keywords, accessToken, uuid, version, mcVersion, remark, images);
            }

            protected void handleResult(ApiResponse<ContributeSubmitResult> result) {
                if (callback != null && callback.isCanceled())
                    return;
                // Success and failure are split by isSuccess as in the other wrapped methods.
                if (callback != null && result != null) {
                    if (result.isSuccess())
                        callback.onSuccess(result.getResult());
                    else
                        callback.onError(result.getCode(), result.getMsg());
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
