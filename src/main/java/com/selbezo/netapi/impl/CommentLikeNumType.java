/*
 * Captures ApiResponse<CommentLikeNumResult> for the stat path request in
 * CommentApiImpl.getCommentLikeNum.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentLikeNumType extends TypeToken<ApiResponse<CommentLikeNumResult>> {
    CommentLikeNumType(final CommentApiImpl owner) {
        super();
    }
}
