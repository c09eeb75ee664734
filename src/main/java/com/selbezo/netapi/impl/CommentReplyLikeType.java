/*
 * Captures ApiResponse<CommentReplyLikeResult> so likeCommentReply gets its lightReply answer
 * decoded.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentReplyLikeResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentReplyLikeType extends TypeToken<ApiResponse<CommentReplyLikeResult>> {
    CommentReplyLikeType(final CommentApiImpl owner) {
        super();
    }
}
