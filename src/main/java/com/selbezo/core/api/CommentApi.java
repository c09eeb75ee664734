/*
 * Declares the comment calls for publishing, replying, deleting, liking, rating, reporting,
 * editing and listing, each answered asynchronously through a callback. Most calls take a
 * parameter map and a token string ahead of their own arguments, and they answer through
 * ResultCallback with the parsed result only. The two list loaders use ResponseCallback instead,
 * so their callers receive the whole ApiResponse envelope.
 */
package com.selbezo.core.api;

import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.entity.cloud.BaseRespone;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.model.result.CommentRateSubmitResult;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

public interface CommentApi {
    void publishComment(Map<String, ?> params, String token, long userId, long resourceId, String content, int type, String extra, ResultCallback<CommentSubmitResult> cb);
    void submitCommentReply(Map<String, ?> params, String token, long userId, String reviewId, String content, String replyToId, String extra, ResultCallback<CommentReplyResult> cb);
    /**
     * This is the only call here that takes a map and a token but no user id. Its callback yields
     * a raw ApiResponse.
     */
    void deleteComment(Map<String, ?> params, String token, long reviewId, ResultCallback<ApiResponse> cb);
    void loadCommentList(long reviewId, int page, int size, ResponseCallback<CommentListResult> cb);
    void loadCommentReplies(long reviewId, int page, ResponseCallback<CommentReplyResult> cb);
    void loadCommentLikeCount(Map<String, ?> params, String token, long userId, String reviewId, String status, ResultCallback<CommentLikeNumResult> cb);
    void likeCommentReply(Map<String, ?> params, String token, long userId, String replyId, String status, ResultCallback<CommentReplyLikeResult> cb);
    /**
     * The result arrives as an untyped JSONObject, so callers read its fields by name rather than
     * through a model class.
     */
    void loadCommentExtra(Map<String, ?> params, String token, long userId, String resourceId, String flag, ResultCallback<JSONObject> cb);
    void submitCommentRate(Map<String, ?> params, String token, long userId, String resourceId, int star, String content, int scoreType, ResultCallback<CommentRateSubmitResult> cb);
    /**
     * Unlike the other map-taking calls, the map here is typed Map<String, String>, so callers
     * cannot pass non-string values.
     */
    void editComment(Map<String, String> params, String token, long userId, long postId, ResultCallback<BaseRespone> cb);
    void submitCommentReport(Map<String, ?> params, String token, long userId, long postId, long commentId, String reason, String content, ResultCallback<BaseRespone> cb);
    /**
     * Takes only the post id, with no map or token.
     */
    void checkComment(long postId, ResultCallback<CommentCheckEntity> cb);
}
