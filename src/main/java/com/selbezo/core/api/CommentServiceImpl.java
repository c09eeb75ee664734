/*
 * Runs each comment operation of the network layer off the main thread and hands the outcome back
 * to a listener or callback on the main thread. Each operation method builds a one-shot AsyncTask
 * whose doInBackground calls one method of the CommentApiImpl created in the constructor, and
 * whose onPostExecute unwraps the response and chooses success or failure. The listener or
 * callback is checked for cancellation both before the request and after it returns. A null
 * listener still lets the request run, but its result is dropped. All tasks share one static
 * executor taken from AppEngine.
 */
package com.selbezo.core.api;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.selbezo.base.AppEngine;
import com.selbezo.core.callback.ApiResponseListener;
import com.selbezo.core.callback.CommentApi;
import com.selbezo.core.callback.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.model.result.CommentRateSubmitResult;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.impl.CommentApiImpl;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class CommentServiceImpl implements CommentApi {

    /**
     * Network client that performs the actual requests; set once in the constructor and then used
     * from worker threads by every task this class starts.
     */
    private com.selbezo.netapi.CommentApi api;
    @SuppressWarnings("unused")
    private Context context;
    /**
     * Static, so it is read once when the class is first loaded and shared by all instances;
     * AppEngine must already be able to supply an executor by the time this class is first
     * touched.
     */
    private static ExecutorService executor = AppEngine.getInstance().getExecutor();

    /**
     * Only stores the context and creates the network client; no request is sent until an
     * operation method is called.
     */
    public CommentServiceImpl(Context context) {
        super();
        this.context = context;
        api = new CommentApiImpl();
    }

    /**
     * Sends userId, resType and page to the network getCommentList; on success the whole
     * ApiResponse goes to handleResponse, otherwise its code and message go to onApiFailure.
     */
    @Override
    public void getCommentList(final long userId, final int resType, final int page,
            final int size, final ApiResponseListener<CommentListResult> listener) {
        // A new task is built on every call because an AsyncTask instance can be executed only
        // once.
        AsyncTask<Void, Void, ApiResponse<CommentListResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentListResult>>() {

                    @Override
                    protected ApiResponse<CommentListResult> doInBackground(Void... params) {
                        // Checked before any network work, so a listener canceled while the task
                        // waited for a thread costs no request; the null returned here is then
                        // dropped in onPostExecute.
                        if (listener != null && listener.isCanceled()) {
                            return null;
                        }

                        // The network call returns its response synchronously, so it has to stay
                        // on this worker thread rather than the caller's.
                        return api.getCommentList(userId, resType, page);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentListResult> result) {
                        // onPostExecute runs on the main thread, and this second check stops
                        // callbacks into a listener that was canceled while the request was in
                        // flight.
                        if (listener != null && listener.isCanceled()) {
                            return;
                        }

                        // A null result produces no callback at all, neither success nor failure,
                        // so the listener must not rely on always hearing back.
                        if (listener != null && result != null) {
                            // Success is decided by the response's own flag, not by whether it
                            // carries data; on failure the server's code and message are passed
                            // through unchanged.
                            if (result.isSuccess()) {
                                listener.handleResponse(result);
                            } else {
                                listener.onApiFailure(result.getCode(), result.getMsg());
                            }
                        }
                    }
                };

        // executeOnExecutor exists only from API level 11, so older platforms fall back to
        // execute(); from 11 on, tasks go to the shared executor instead of AsyncTask's default
        // one.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Pages through a resource's comments by passing resId, lastCommentId and size, in that order,
     * to the same network method getCommentList uses; outcome routing matches getCommentList.
     */
    @Override
    public void getCommentsByPage(final long resId, final int lastCommentId, final int size,
            final ApiResponseListener<CommentListResult> listener) {
        AsyncTask<Void, Void, ApiResponse<CommentListResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentListResult>>() {

                    @Override
                    protected ApiResponse<CommentListResult> doInBackground(Void... params) {
                        if (listener != null && listener.isCanceled()) {
                            return null;
                        }

                        return api.getCommentList(resId, lastCommentId, size);

                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentListResult> result) {
                        // Same main-thread cancellation check as in getCommentList, needed because
                        // the listener may be canceled during the request.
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
     * Loads replies for commentId using lastReplyId, and hands the whole response to
     * handleResponse just as the list methods do.
     */
    @Override
    public void getCommentReplies(final long commentId, final int lastReplyId,
            final ApiResponseListener<CommentReplyResult> listener) {
        AsyncTask<Void, Void, ApiResponse<CommentReplyResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentReplyResult>>() {

                    @Override
                    protected ApiResponse<CommentReplyResult> doInBackground(Void... params) {
                        if (listener != null && listener.isCanceled()) {
                            return null;
                        }
                        return api.getCommentReplies(commentId, lastReplyId);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentReplyResult> result) {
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
     * Unlike the listener-based methods, this uses a ResultCallback and hands only the unwrapped
     * result from getResult() to onApiSuccess.
     */
    @Override
    public void checkComment(final long resId, final ResultCallback<CommentCheckEntity> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentCheckEntity>>() {

                    @Override
                    protected ApiResponse<CommentCheckEntity> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.checkComment(resId);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentCheckEntity> result) {
                        if (callback != null && callback.isCanceled()) {
                            return;
                        }

                        if (callback != null && result != null) {
                            if (result.isSuccess()) {
                                callback.onApiSuccess(result.getResult());
                            } else {
                                // Every unsuccessful response is reported as code 502 with a fixed
                                // connection-failure message, so the server's own code and message
                                // do not reach the callback here.
                                callback.onApiFailure(502, "连接服务器失败");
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
     * Sends the report fields through the network method submitComment, which returns a bare
     * BaseRespone rather than an ApiResponse, so no success flag is checked in this method.
     */
    @Override
    public void reportComment(final Map<String, ?> paramMap, final String sign, final long userId,
            final long commentId, final long replyId, final String reason, final String extra,
            final ResultCallback<BaseRespone> callback) {
        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {

            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }

                return api.submitComment(paramMap, sign, userId, commentId, replyId, reason,
                        extra);
            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }

                // Any non-null response goes to onApiSuccess whatever its content, so the callback
                // must inspect the BaseRespone itself; a null response produces no callback at
                // all.
                if (callback != null && result != null) {
                    callback.onApiSuccess(result);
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
     * Forwards only paramMap, sign, userId and commentId to the network method reportComment, and
     * unlike reportComment above it turns a null response into a failure.
     */
    @Override
    public void deleteComment(final Map<String, String> paramMap, final String sign,
            final long userId, final long commentId, final ResultCallback<BaseRespone> callback) {

        AsyncTask<Void, Void, BaseRespone> task = new AsyncTask<Void, Void, BaseRespone>() {

            @Override
            protected BaseRespone doInBackground(Void... params) {
                if (callback != null && callback.isCanceled()) {
                    return null;
                }

                return api.reportComment(paramMap, sign, userId, commentId);

            }

            @Override
            protected void onPostExecute(BaseRespone result) {
                if (callback != null && callback.isCanceled()) {
                    return;
                }

                // Example: if the network call returns null, the callback gets onApiFailure(502,
                // ...); any non-null body goes to onApiSuccess without a status check.
                if (callback != null) {
                    if (result != null) {
                        callback.onApiSuccess(result);
                    } else {
                        callback.onApiFailure(502, "连接服务器失败");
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
     * Publishes a new comment through publishComment with text, tag and extra; on success the
     * callback gets only the unwrapped CommentSubmitResult, on failure the server's code and
     * message.
     */
    @Override
    public void submitComment(final Map<String, ?> paramMap, final String sign, final long userId,
            final long resId, final String commentText, final int tag, final String extra,
            final ResultCallback<CommentSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentSubmitResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentSubmitResult>>() {

                    @Override
                    protected ApiResponse<CommentSubmitResult> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.publishComment(paramMap, sign, userId, resId, commentText, tag,
                                extra);

                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentSubmitResult> result) {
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
     * The callback is typed on the raw ApiResponse, so onApiSuccess receives the whole response
     * rather than getResult(), and the caller reads the CommentFunctionStatus out of it.
     */
    @Override
    public void fetchCommentStatus(final Map<String, ?> paramMap, final String sign,
            final long userId, final ResultCallback<ApiResponse> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentFunctionStatus>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentFunctionStatus>>() {

                    @Override
                    protected ApiResponse<CommentFunctionStatus> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.getCommentFunctionStatus(paramMap, sign, userId);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentFunctionStatus> result) {
                        if (callback != null && callback.isCanceled()) {
                            return;
                        }
                        if (callback != null && result != null) {
                            if (result.isSuccess()) {
                                callback.onApiSuccess(result);
                            } else {
                                // As in checkComment, every unsuccessful status becomes code 502
                                // with the fixed message instead of the server's values.
                                callback.onApiFailure(502, "连接服务器失败");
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
     * Sends itemInfo, likeNum, extra and resType to rateComment; success yields the unwrapped
     * CommentRateSubmitResult, failure the server's code and message.
     */
    @Override
    public void submitCommentRating(final Map<String, ?> paramMap, final String sign,
            final long userId, final String itemInfo, final int likeNum, final String extra,
            final int resType, final ResultCallback<CommentRateSubmitResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentRateSubmitResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentRateSubmitResult>>() {

                    @Override
                    protected ApiResponse<CommentRateSubmitResult> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.rateComment(paramMap, sign, userId, itemInfo, likeNum,
                                extra, resType);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentRateSubmitResult> result) {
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
     * The response body is a raw JSONObject, so parsing it is left to the callback; extraInfo and
     * extra pass unchanged to getCommentInfo.
     */
    @Override
    public void getCommentExtra(final Map<String, ?> paramMap, final String sign, final long userId,
            final String extraInfo, final String extra,
            final ResultCallback<JSONObject> callback) {
        AsyncTask<Void, Void, ApiResponse<JSONObject>> task =
                new AsyncTask<Void, Void, ApiResponse<JSONObject>>() {

                    @Override
                    protected ApiResponse<JSONObject> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.getCommentInfo(paramMap, sign, userId, extraInfo, extra);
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
     * Posts a reply through replyComment, passing content, itemInfo, extra and extraInfo in the
     * same order they arrive here.
     */
    @Override
    public void submitReply(final Map<String, ?> paramMap, final String sign, final long userId,
            final String content, final String itemInfo, final String extra, final String extraInfo,
            final ResultCallback<CommentReplyResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentReplyResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentReplyResult>>() {

                    @Override
                    protected ApiResponse<CommentReplyResult> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.replyComment(paramMap, sign, userId, content, itemInfo, extra,
                                extraInfo);

                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentReplyResult> result) {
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
     * Sends itemInfo and extra to likeCommentReply and routes the unwrapped CommentReplyLikeResult
     * the same way submitComment routes its result.
     */
    @Override
    public void likeReply(final Map<String, ?> paramMap, final String sign, final long userId,
            final String itemInfo, final String extra,
            final ResultCallback<CommentReplyLikeResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentReplyLikeResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentReplyLikeResult>>() {

                    @Override
                    protected ApiResponse<CommentReplyLikeResult> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.likeCommentReply(paramMap, sign, userId, itemInfo, extra);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentReplyLikeResult> result) {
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
     * commentIds travels as one String, unchanged, to getCommentLikeNum; the callback receives the
     * unwrapped CommentLikeNumResult.
     */
    @Override
    public void getCommentLikeCount(final Map<String, ?> paramMap, final String sign,
            final long userId, final String commentIds, final String extra,
            final ResultCallback<CommentLikeNumResult> callback) {
        AsyncTask<Void, Void, ApiResponse<CommentLikeNumResult>> task =
                new AsyncTask<Void, Void, ApiResponse<CommentLikeNumResult>>() {

                    @Override
                    protected ApiResponse<CommentLikeNumResult> doInBackground(Void... params) {
                        if (callback != null && callback.isCanceled()) {
                            return null;
                        }
                        return api.getCommentLikeNum(paramMap, sign, userId, commentIds, extra);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<CommentLikeNumResult> result) {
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

        // As in every method here, the request starts at once and this method returns before it
        // completes, so results arrive only through the callback.
        if (Build.VERSION.SDK_INT < 11) {
            task.execute();
        } else {
            task.executeOnExecutor(executor);
        }
    }

}
