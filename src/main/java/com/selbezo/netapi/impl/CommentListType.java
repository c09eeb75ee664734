/*
 * Captures ApiResponse<CommentListResult>, the decoding target for paged comment lists in
 * getCommentList.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentListResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentListType extends TypeToken<ApiResponse<CommentListResult>> {
    CommentListType(final CommentApiImpl owner) {
        super();
    }
}
