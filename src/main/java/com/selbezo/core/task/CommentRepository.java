/*
 * Implements the app-level CommentApi by turning each call into a fresh AsyncTask that performs
 * the network request through the netapi implementation. Every public method follows one pattern:
 * build a task holding this repository and its arguments, then start it, so the task reads api
 * from here in doInBackground and answers the caller's callback on the main thread. On Honeycomb
 * and later, tasks from every instance share one static pool of five threads, so at most five of
 * them run at once and the rest queue.
 */
package com.selbezo.core.task;

import android.content.Context;
import android.os.Build;

import com.selbezo.core.api.CommentApi;
import com.selbezo.core.api.ResponseCallback;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.CommentCheckEntity;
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
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CommentRepository implements CommentApi {
    /**
     * Package-private so the task classes in this package can call it directly from
     * doInBackground; it is created once per repository in the constructor.
     */
    com.selbezo.netapi.CommentApi api;
    private Context context;
    /**
     * Static, so it is shared by every repository instance for the life of the process; the fixed
     * pool of five threads queues any tasks beyond five.
     */
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

    public CommentRepository(Context context) {
        this.context = context;
        // Each repository creates its own CommentApiImpl, which every task it starts uses through
        // the api field.
        this.api = new CommentApiImpl();
    }

    @Override
    public void loadCommentList(long itemId, int clientId, int pageInfo, ResponseCallback<CommentListResult> callback) {
        // The clientId argument becomes the task's page and pageInfo its page size, in constructor
        // order.
        CommentListTask workTask = new CommentListTask(this, itemId, clientId, pageInfo, callback);
        // 执行异步任务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void loadCommentReplies(long commentId, int page, ResponseCallback<CommentReplyResult> callback) {
        CommentReplyListTask workTask = new CommentReplyListTask(this, commentId, page, callback);
        // 执行异步任务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void checkComment(long commentId, ResultCallback<CommentCheckEntity> callback) {
        CommentCheckTask2 workTask = new CommentCheckTask2(this, commentId, callback);
        // 执行异步任务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void submitCommentReport(Map<String, ?> urlParams, String version, long userId, long commentId, long reason, String description, String channamel, ResultCallback<BaseRespone> callback) {
        // Here version becomes the action string, and userId, commentId and reason fill the task's
        // commentId, first and second fields.
        CommentBaseSubmitTask workTask = new CommentBaseSubmitTask(this, urlParams, version, userId, commentId, reason, description, channamel, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }

    }

    @Override
    public void editComment(Map<String, String> params, String version, long editType, long commentId, ResultCallback<BaseRespone> callback) {
        // The constructor takes these positionally: editType goes to the task's userId field and
        // commentId to targetId.
        CommentActionTask workTask = new CommentActionTask(this, params, version, editType, commentId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }

    }

    @Override
    public void deleteComment(Map<String, ?> urlParams, String version, long editType, ResultCallback<ApiResponse> callback) {
        // editType is passed as the task's commentId, and the callback receives the whole
        // ApiResponse on success.
        CommentFunctionStatusTask workTask = new CommentFunctionStatusTask(this, urlParams, version, editType, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }

    }

    @Override
    public void submitCommentRate(Map<String, ?> urlParams, String version, long commentId, String ratingAuthInfo, int rating, String ratingUid, int isAnony, ResultCallback<CommentRateSubmitResult> callback) {
        // ratingUid is passed as the task's extra and isAnony as its score.
        CommentRateTask workTask = new CommentRateTask(this, urlParams, version, commentId, ratingAuthInfo, rating, ratingUid, isAnony, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }

    }

    @Override
    public void publishComment(Map<String, ?> urlParams, String version, long user_id, long itemId, String islandId, int type, String content, ResultCallback<CommentSubmitResult> callback) {
        // user_id and itemId become the task's commentId and targetId, and islandId, type and
        // content become its content, type and extra fields.
        CommentSubmitTask workTask = new CommentSubmitTask(this, urlParams, version, user_id, itemId, islandId, type, content, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }

    }

    @Override
    public void loadCommentExtra(Map<String, ?> urlParams, String version, long itemId, String ip, String sessionId, ResultCallback<JSONObject> callback) {
        // ip and sessionId travel as the task's first and second strings.
        CommentJsonTask workTask = new CommentJsonTask(this, urlParams, version, itemId, ip, sessionId, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void submitCommentReply(Map<String, ?> urlParams, String version, long itemId, String user_id, String nickName, String content, String roiliao_id, ResultCallback<CommentReplyResult> callback) {
        // user_id, nickName, content and roiliao_id fill first through fourth in that order.
        CommentReplyTask workTask = new CommentReplyTask(this, urlParams, version, itemId, user_id, nickName, content, roiliao_id, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void likeCommentReply(Map<String, ?> urlParams, String mappingNo, long commentId, String milaxIp, String ip, ResultCallback<CommentReplyLikeResult> callback) {
        // mappingNo is used as the action string; milaxIp and ip become first and second.
        CommentReplyLikeTask workTask = new CommentReplyLikeTask(this, urlParams, mappingNo, commentId, milaxIp, ip, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }

    @Override
    public void loadCommentLikeCount(Map<String, ?> urlParams, String mappingNo, long commentId, String milaxIp, String ip, ResultCallback<CommentLikeNumResult> callback) {
        // Takes the same argument shape as likeCommentReply but reads the like count instead of
        // posting a like.
        CommentLikeNumTask workTask = new CommentLikeNumTask(this, urlParams, mappingNo, commentId, milaxIp, ip, callback);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            workTask.execute();
        } else {
            workTask.executeOnExecutor(threadPool);
        }
    }
}
