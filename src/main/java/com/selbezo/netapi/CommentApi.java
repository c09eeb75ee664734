/*
 * Declares the comment operations: submitting, publishing, replying, rating, liking, checking,
 * reporting and listing comments. Nine of the twelve calls take a cookie map, a token and a long
 * userId. getCommentReplies, getCommentList and checkComment take only ids and paging.
 * submitComment and reportComment return a bare BaseRespone, and the rest wrap a payload in
 * ApiResponse.
 */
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
 * Every method returns its response value directly, with no callback parameter.
 */
public interface CommentApi {
    /**
     * Returns a bare BaseRespone, not an ApiResponse. userId, commentId and beReplyId are all long
     * here.
     */
    BaseRespone submitComment(Map<String , ?> cookie,
                                   final String token,
                                   final long userId,
                                   final long commentId,
                                   final long beReplyId,
                                   final String informTypes,
                                   final String validateCode);

    /**
     * The payload is an untyped org.json JSONObject, so callers must know which keys to read from
     * it.
     */
    ApiResponse<JSONObject> getCommentInfo(Map<String , ?> cookie,
                                              final String token,
                                              final long userId,
                                              final String content,
                                              final String validateCode);

    /**
     * content, validateCode, userName and data are four adjacent Strings, so swapping any two of
     * them still compiles.
     */
    ApiResponse<CommentReplyResult> replyComment(Map<String , ?> cookie,
                                                 final String token,
                                                 final long userId,
                                                 final String content,
                                                 final String validateCode,
                                                 final String userName,
                                                 final String data);

    /**
     * Takes no parameter map or token, unlike most calls here; pageNo is an int.
     */
    ApiResponse<CommentReplyResult> getCommentReplies(final long objectId,
                                                final int pageNo);
    /**
     * type is an int here, while objectId is a long.
     */
    ApiResponse<CommentListResult> getCommentList(final long objectId,
                                                             final int type,
                                                             final int pageNo);
    /**
     * Needs only the cookie map, the token and userId; no content or validateCode.
     */
    ApiResponse<CommentFunctionStatus> getCommentFunctionStatus(Map<String , ?> cookie,
                                                  final String token,
                                                  final long userId);
    /**
     * validateCode is a single String, not a list; channelId is an int.
     */
    ApiResponse<CommentSubmitResult> publishComment(Map<String , ?> cookie,
                             final String token,
                             final long userId,
                             final long reportId,
                             final String content,
                             final int channelId,
                             final String validateCode);

    /**
     * likeType is an int, not a boolean, and content is a String.
     */
    ApiResponse<CommentRateSubmitResult> rateComment(Map<String , ?> cookie,
                                                               final String token,
                                                               final long userId,
                                                            final String content,
                                                            final int channelId,
                                                            final String validateCode,
                                                            final int likeType);

    /**
     * Takes only a commentId, with no cookie map or token.
     */
    ApiResponse<CommentCheckEntity> checkComment(final long commentId);
    /**
     * likeCommentReply and getCommentLikeNum have identical parameter lists, so only the method
     * name and the payload type tell them apart.
     */
    ApiResponse<CommentReplyLikeResult> likeCommentReply(Map<String , ?> cookie,
                                                         final String token,
                                                         final long userId ,
                                                            final String content,
                                                            final String validateCode);

    /**
     * content and validateCode are Strings here, while userId is a long.
     */
    ApiResponse<CommentLikeNumResult> getCommentLikeNum(Map<String , ?> cookie,
                                                        final String token,
                                                        final long userId ,
                                                        final String content,
                                                        final String validateCode);

    /**
     * 举报评论
     */
    BaseRespone reportComment(Map<String , String> cookie, String token,
                              long userId, long commentId);

}
