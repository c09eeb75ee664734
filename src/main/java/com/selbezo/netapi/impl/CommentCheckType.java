/*
 * Captures ApiResponse<CommentCheckEntity> for the commentId lookup in
 * CommentApiImpl.checkComment.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.netapi.response.ApiResponse;

class CommentCheckType extends TypeToken<ApiResponse<CommentCheckEntity>> {
    CommentCheckType(final CommentApiImpl owner) {
        super();
    }
}
