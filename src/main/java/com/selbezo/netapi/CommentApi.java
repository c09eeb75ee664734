package com.selbezo.netapi;

import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.model.entity.CommentFunctionStatus;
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
 * Calls return either a bare BaseRespone or an ApiResponse wrapper, so callers read results in two
 * different ways.
 */
public interface CommentApi {
    /**
     * Returns a bare BaseRespone, not an ApiResponse. commentId, type and targetId are all long
     * here.
     */
    BaseRespone submitComment(Map<String , ?> map,
                                   final String token,
                                   final long commentId,
                                   final long type,
                                   final long targetId,
                                   final String action,
                                   final String content);

    /**
     * Payload is an org.json JSONObject, so fields are read by key rather than through a typed
     * result.
     */
    ApiResponse<JSONObject> getCommentInfo(Map<String , ?> map,
                                              final String token,
                                              final long commentId,
                                              final String action,
                                              final String content);

    ApiResponse<CommentReplyResult> replyComment(Map<String , ?> map,
                                                 final String token,
                                                 final long commentId,
                                                 final String content,
                                                 final String productId,
                                                 final String appId,
                                                 final String photoIds);

    /**
     * Takes no parameter map or token, unlike most calls here; page is an int.
     */
    ApiResponse<CommentReplyResult> getCommentReplies(final long commentId,
                                                final int page);
    /**
     * targetId is an int here, while sendCommentRequest and publishComment take a long target id.
     * Ids above Integer.MAX_VALUE cannot be listed through this call.
     */
    ApiResponse<CommentListResult> getCommentList(final long type,
                                                             final int targetId,
                                                             final int page);
    ApiResponse<CommentFunctionStatus> getCommentFunctionStatus(Map<String , ?> map,
                                                  final String token,
                                                  final long productId);
    /**
     * photoIds is a single String, not a list; score is an int.
     */
    ApiResponse<CommentSubmitResult> publishComment(Map<String , ?> map,
                             final String token,
                             final long type,
                             final long targetId,
                             final String content,
                             final int score,
                             final String photoIds);

    /**
     * isFarmHarvest is an int, not a boolean, and rateType is a String.
     */
    ApiResponse<CommentRateSubmitResult> rateComment(Map<String , ?> map,
                                                               final String token,
                                                               final long commentId,
                                                            final String rateType,
                                                            final int rateItem,
                                                            final String content,
                                                            final int isFarmHarvest);

    /**
     * Like getCommentReplies, this needs only the comment id; no parameter map or token is passed.
     */
    ApiResponse<CommentCheckEntity> checkComment(final long commentId);
    ApiResponse<CommentReplyLikeResult> likeCommentReply(Map<String , ?> map,
                                                         final String token,
                                                         final long commentId ,
                                                            final String relative,
                                                            final String type);

    /**
     * type and customerId are Strings here, while commentId is a long.
     */
    ApiResponse<CommentLikeNumResult> getCommentLikeNum(Map<String , ?> map,
                                                        final String token,
                                                        final long commentId ,
                                                        final String type,
                                                        final String customerId);

    /**
     * 举报评论
     */
    BaseRespone reportComment(Map<String , String> map, String token,
                              long commentId, long type);

}
