/*
 * Keeps ApiResponse<CommentCheckEntity> at run time so Gson can fill the CommentCheckEntity
 * payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.CommentCheckEntity;
import com.selbezo.netapi.response.ApiResponse;

class CommentCheckToken extends TypeToken<ApiResponse<CommentCheckEntity>>
{
}
