package com.selbezo.core.callback;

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

/**
 * Comment (评论) related API interface
 */
public interface CommentApi {

    /**
     * Get comment list
     * @param resourceId resource ID
     * @param page page number
     * @param size page size
     * @param type resource type
     * @param callback result callback
     */
    void getCommentList(long resourceId, int page, int size, int type, ApiResponseListener<CommentListResult> callback);

    /**
     * Get comments by page
     * @param resId resource ID
     * @param type resource type
     * @param lastId last comment ID
     * @param callback result callback
     */
    void getCommentsByPage(long resId, int type, int lastId, ApiResponseListener<CommentListResult> callback);

    /**
     * Get comment replies
     * @param commentId comment ID
     * @param replyId reply ID
     * @param callback result callback
     */
    void getCommentReplies(long commentId, int replyId, ApiResponseListener<CommentReplyResult> callback);

    /**
     * Check comment status
     * @param resourceId resource ID
     * @param callback result callback
     */
    void checkComment(long resourceId, ResultCallback<CommentCheckEntity> callback);

    /**
     * Report a comment
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param commentId comment ID
     * @param reportId report ID
     * @param title report title
     * @param content report content
     * @param callback result callback
     */
    void reportComment(Map<String, ?> params, String token, long userId, long commentId, long reportId, String title, String content, ResultCallback<BaseRespone> callback);

    /**
     * Delete a comment
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param commentId comment ID
     * @param callback result callback
     */
    void deleteComment(Map<String, String> params, String token, long userId, long commentId, ResultCallback<BaseRespone> callback);

    /**
     * Submit a comment
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param resourceId resource ID
     * @param extra extra info
     * @param isPush whether to push
     * @param content comment content
     * @param callback result callback
     */
    void submitComment(Map<String, ?> params, String token, long userId, long resourceId, String extra, int isPush, String content, ResultCallback<CommentSubmitResult> callback);

    /**
     * Fetch comment status
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param callback result callback
     */
    void fetchCommentStatus(Map<String, ?> params, String token, long userId, ResultCallback<ApiResponse> callback);

    /**
     * Submit resource rating
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param ratingDesc rating description
     * @param rating rating value
     * @param content comment content
     * @param isPush whether to push
     * @param callback result callback
     */
    void submitCommentRating(Map<String, ?> params, String token, long userId, String ratingDesc, int rating, String content, int isPush, ResultCallback<CommentRateSubmitResult> callback);

    /**
     * Get extra property
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param property property name
     * @param keyword keyword
     * @param callback result callback
     */
    void getCommentExtra(Map<String, ?> params, String token, long userId, String property, String keyword, ResultCallback<JSONObject> callback);

    /**
     * Reply to a comment
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param extra extra info
     * @param content reply content
     * @param imageId image ID
     * @param extra2 extra info
     * @param callback result callback
     */
    void submitReply(Map<String, ?> params, String token, long userId, String extra, String content, String imageId, String extra2,ResultCallback<CommentReplyResult> callback);

    /**
     * Like a reply
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param commentId comment ID
     * @param replyId reply ID
     * @param callback result callback
     */
    void likeReply(Map<String, ?> params, String token, long userId, String commentId, String replyId, ResultCallback<CommentReplyLikeResult> callback);

    /**
     * Get like count
     * @param params request params
     * @param token auth token
     * @param userId user ID
     * @param commentId comment ID
     * @param replyId reply ID
     * @param callback result callback
     */
    void getCommentLikeCount(Map<String, ?> params, String token, long userId, String commentId, String replyId, ResultCallback<CommentLikeNumResult> callback);
}
