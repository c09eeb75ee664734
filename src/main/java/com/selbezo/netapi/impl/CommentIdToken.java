/*
 * Keeps ApiResponse<CommentId> at run time so Gson can build the CommentId payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.CommentId;
import com.selbezo.netapi.response.ApiResponse;

class CommentIdToken extends TypeToken<ApiResponse<CommentId>>
{
}
