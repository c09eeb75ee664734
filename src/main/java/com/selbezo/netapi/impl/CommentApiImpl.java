/*
 * Implements the comment API by turning each call into one HTTP request through a shared
 * HttpEngine and decoding the reply with Gson into a response type captured by a small TypeToken
 * subclass. Read calls build fixed-shape paths from the object id, a page size of 20 and the page
 * number. Write calls send cookie, token and user id together with a flat key/value array. Replies
 * from postForm and getForm come back as raw strings and are parsed here; the other calls get
 * decoded objects back from HttpEngine. On failure some methods return null and others an
 * ApiResponse with code 502, so callers must check for both.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.google.gson.Gson;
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
import com.selbezo.netapi.CommentApi;
import com.selbezo.netapi.http.HttpEngine;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentApiImpl implements CommentApi {
    /**
     * Set once from HttpEngine.getInstance() in the constructor and used by every request method;
     * it is the class's only state.
     */
    private HttpEngine apiClient;
    
    public CommentApiImpl() {
        this.apiClient = HttpEngine.getInstance();
    }
    
    /**
     * Posts userId and commentId as a JSON body to the deleteComment path with the caller's
     * cookies, and HttpEngine decodes the reply as BaseRespone. Only IOException is caught, logged
     * and turned into a null return, so other runtime failures reach the caller.
     */
    @Override
    public BaseRespone reportComment(final Map<String, String> cookie, final String token, final long userId, final long commentId) {
        final Type type = new BaseResponeTypeA(this).getType();
        BaseRespone parseData = null;
        try {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("userId", String.valueOf(userId));
            params.put("commentId", String.valueOf(commentId));
            parseData = (BaseRespone) this.apiClient.postJsonBody("/comments/deleteComment", params, type, cookie);
        }
        catch (IOException e) {
            Log.e("CommentApiImpl", "commentsDelete error: " + e);
        }
        return parseData;
    }
    
    /**
     * Sends a form request that reports a comment or a reply, then parses the raw string reply
     * itself.
     */
    @Override
    public BaseRespone submitComment(final Map<String, ?> cookie, final String token, final long userId, final long commentId, final long beReplyId, final String informTypes, final String validateCode) {
        BaseRespone parseData = null;
        final Type type = new BaseResponeTypeB(this).getType();
        try {
            String url;
            // A negative beReplyId selects the comment path: -1 goes to informComment, while 0 or
            // any positive id goes to informReply.
            if (beReplyId < 0L) {
                url = HttpEngine.resolveMcUrl("/comments/informComment");
            }
            else {
                url = HttpEngine.resolveMcUrl("/comments/informReply");
            }
            // Entries alternate key and value; replyId is sent even when negative, so an
            // informComment request carries it too.
            final Object[] keyValue = { "token", token, "userId", String.valueOf(userId), "commentId", String.valueOf(commentId), "replyId", String.valueOf(beReplyId), "informTypes", informTypes, "validateCode", validateCode };
            final String respone = this.apiClient.postForm(cookie, url, keyValue);
            // A null or empty body leaves parseData null. Any exception, including malformed JSON
            // from Gson, also returns null.
            if (respone != null && !respone.isEmpty()) {
                final Gson gson = new Gson();
                final Type resultType = new BaseResponeTypeC(this).getType();
                parseData = gson.fromJson(respone, resultType);
            }
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsReply error: " + e);
            return null;
        }
        return parseData;
    }
    
    /**
     * Checks a comment with a GET that puts commentId straight into the query string. A failed
     * request becomes a 502 ApiResponse. The outer handler only sees failures from building the
     * type token, and then returns null.
     */
    @Override
    public ApiResponse<CommentCheckEntity> checkComment(final long commentId) {
        ApiResponse parseData = null;
        try {
            final Object[] queryParams = { "commentId", String.valueOf(commentId) };
            final Type type = new CommentCheckType(this).getType();
            try {
                return (ApiResponse<CommentCheckEntity>)this.apiClient.getJson("/comments/checkComment?commentId=" + commentId, null, type);
            }
            catch (Exception e) {
                Log.e("CommentApiImpl", "commentsCheckExists error: " + e);
                return new ApiResponse<CommentCheckEntity>(502, "连接服务器失败");
            }
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsCheckExists error: " + e);
            return parseData;
        }
    }
    
    /**
     * Fetches one page of replies with a fixed page size of 20; objectId 42 and pageNo 3 give
     * /comments/replies-42-20-3.html. Any failure yields a 502 response instead of null.
     */
    @Override
    public ApiResponse<CommentReplyResult> getCommentReplies(final long objectId, final int pageNo) {
        final Type type = new CommentReplyType(this).getType();
        try {
            return (ApiResponse<CommentReplyResult>)this.apiClient.getJson("/comments/replies-" + objectId + "-" + 20 + "-" + pageNo + ".html", null, type);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsReply error: " + e);
            return new ApiResponse<CommentReplyResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Builds the list path with a fixed segment 1 and page size 20; objectId 42, type 2 and pageNo
     * 1 give /commentsV3/1/view-42-2-20-1.html.
     */
    @Override
    public ApiResponse<CommentListResult> getCommentList(final long objectId, final int type, final int pageNo) {
        final Type responseType = new CommentListType(this).getType();
        try {
            return (ApiResponse<CommentListResult>)this.apiClient.getJson("/commentsV3/" + 1 + "/view-" + objectId + "-" + type + "-" + 20 + "-" + pageNo + ".html", null, responseType);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsLists error: " + e);
            return new ApiResponse<CommentListResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Sends a GET form request and parses the raw string with Gson. An empty reply or any
     * exception gives null rather than a 502 response.
     */
    @Override
    public ApiResponse<CommentFunctionStatus> getCommentFunctionStatus(final Map<String, ?> cookie, final String token, final long userId) {
        ApiResponse parseData = null;
        try {
            final Object[] keyValue = { "userId", String.valueOf(userId), "token", token };
            final String respone = this.apiClient.getForm(cookie, HttpEngine.resolveMcUrl("/comments/inform/edit"), keyValue);
            if (respone != null && !respone.isEmpty()) {
                final Gson gson = new Gson();
                final Type resultType = new CommentFunctionStatusType(this).getType();
                parseData = gson.fromJson(respone, resultType);
            }
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsReply error: " + e);
            return parseData;
        }
        return parseData;
    }
    
    /**
     * The payload is filled by position: objectId takes content, beCmtId takes reportId,
     * commentSubjectType takes channelId and content takes validateCode. Token and userId travel
     * as separate postJson arguments.
     */
    @Override
    public ApiResponse<CommentSubmitResult> publishComment(final Map<String, ?> cookie, final String token, final long userId, final long reportId, final String content, final int channelId, final String validateCode) {
        final Type type = new CommentSubmitType(this).getType();
        try {
            final Object[] keyValue = { "objectId", content, "beCmtId", String.valueOf(reportId), "commentSubjectType", String.valueOf(channelId), "content", validateCode };
            return (ApiResponse<CommentSubmitResult>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/comments/addComment"), type, keyValue);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsSubmits error: " + e);
            return new ApiResponse<CommentSubmitResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Uses the same field mapping as publishComment without beCmtId, and adds ratingScore from
     * likeType as a decimal string, so likeType 5 sends "5".
     */
    @Override
    public ApiResponse<CommentRateSubmitResult> rateComment(final Map<String, ?> cookie, final String token, final long userId, final String content, final int channelId, final String validateCode, final int likeType) {
        final Type type = new CommentRateSubmitType(this).getType();
        try {
            final Object[] keyValue = { "objectId", content, "commentSubjectType", String.valueOf(channelId), "content", validateCode, "ratingScore", String.valueOf(likeType) };
            return (ApiResponse<CommentRateSubmitResult>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/comments/rateComment"), type, keyValue);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsRateSubmits error: " + e);
            return new ApiResponse<CommentRateSubmitResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Posts objectId taken from content and commentId taken from validateCode to the lightComment
     * path, and decodes the reply as ApiResponse<JSONObject>.
     */
    @Override
    public ApiResponse<JSONObject> getCommentInfo(final Map<String, ?> cookie, final String token, final long userId, final String content, final String validateCode) {
        final Type type = new JSONObjectType(this).getType();
        try {
            final Object[] keyValue = { "objectId", content, "commentId", validateCode };
            return (ApiResponse<JSONObject>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/comments/lightComment"), type, keyValue);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsLike error: " + e);
            return new ApiResponse<JSONObject>(502, "连接服务器失败");
        }
    }
    
    /**
     * The four string arguments map in order to objectId, commentId, beReplyId and replyContent.
     * The reply uses the same payload type as getCommentReplies.
     */
    @Override
    public ApiResponse<CommentReplyResult> replyComment(final Map<String, ?> cookie, final String token, final long userId, final String content, final String validateCode, final String userName, final String data) {
        final Type type = new CommentReplyAltType(this).getType();
        try {
            final Object[] keyValue = { "objectId", content, "commentId", validateCode, "beReplyId", userName, "replyContent", data };
            return (ApiResponse<CommentReplyResult>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/comments/replyComment"), type, keyValue);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsReply error: " + e);
            return new ApiResponse<CommentReplyResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Posts commentId taken from content and replyId taken from validateCode to lightReply; any
     * failure becomes a 502 response.
     */
    @Override
    public ApiResponse<CommentReplyLikeResult> likeCommentReply(final Map<String, ?> cookie, final String token, final long userId, final String content, final String validateCode) {
        final Type type = new CommentReplyLikeType(this).getType();
        try {
            final Object[] keyValue = { "commentId", content, "replyId", validateCode };
            return (ApiResponse<CommentReplyLikeResult>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/comments/lightReply"), type, keyValue);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsReplyLike error: " + e);
            return new ApiResponse<CommentReplyLikeResult>(502, "连接服务器失败");
        }
    }
    
    /**
     * Sends no key/value pairs, because both ids go into the path: validateCode "7" and content
     * "99" give /stat/7/1/99.html before resolveMcUrl is applied.
     */
    @Override
    public ApiResponse<CommentLikeNumResult> getCommentLikeNum(final Map<String, ?> cookie, final String token, final long userId, final String content, final String validateCode) {
        final Type type = new CommentLikeNumType(this).getType();
        try {
            return (ApiResponse<CommentLikeNumResult>)this.apiClient.postJson(cookie, token, userId, HttpEngine.resolveMcUrl("/stat/" + validateCode + "/1/" + content + ".html"), type);
        }
        catch (Exception e) {
            Log.e("CommentApiImpl", "commentsLikeNum error: " + e);
            return new ApiResponse<CommentLikeNumResult>(502, "连接服务器失败");
        }
    }
}
