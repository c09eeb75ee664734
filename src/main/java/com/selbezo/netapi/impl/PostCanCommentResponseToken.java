/*
 * Keeps ApiResponse<PostCanComment> at run time so Gson can fill a PostCanComment payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;

class PostCanCommentResponseToken extends TypeToken<ApiResponse<PostCanComment>>
{
}
