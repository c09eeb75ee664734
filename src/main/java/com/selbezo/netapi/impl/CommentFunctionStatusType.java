/*
 * Captures ApiResponse<CommentFunctionStatus> so getCommentFunctionStatus can parse its raw form
 * reply with Gson.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.CommentFunctionStatus;
import com.selbezo.netapi.response.ApiResponse;

class CommentFunctionStatusType extends TypeToken<ApiResponse<CommentFunctionStatus>> {
    CommentFunctionStatusType(final CommentApiImpl owner) {
        super();
    }
}
