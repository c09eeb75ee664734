/*
 * Captures ApiResponse<CommentSubmitResult>, the decoding target for the addComment request in
 * publishComment.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.result.CommentSubmitResult;
import com.selbezo.netapi.response.ApiResponse;

class CommentSubmitType extends TypeToken<ApiResponse<CommentSubmitResult>> {
    CommentSubmitType(final CommentApiImpl owner) {
        super();
    }
}
