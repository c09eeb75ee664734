/*
 * Captures ApiResponse<CommentReplyResult>, the same type as CommentReplyType, and is used by
 * replyComment.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentReplyAltType extends TypeToken<ApiResponse<CommentReplyResult>> {
    CommentReplyAltType(final CommentApiImpl owner) {
        super();
    }
}
