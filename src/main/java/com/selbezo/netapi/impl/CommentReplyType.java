/*
 * Captures ApiResponse<CommentReplyResult> to decode the paged reply list in
 * CommentApiImpl.getCommentReplies.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.netapi.response.ApiResponse;

/**
 * 评论回复类
 */
class CommentReplyType extends TypeToken<ApiResponse<CommentReplyResult>> {
    CommentReplyType(final CommentApiImpl owner) {
        super();
    }
}
