/*
 * Keeps ApiResponse<PostDetail> at run time so Gson can build a PostDetail payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailResponseToken extends TypeToken<ApiResponse<PostDetail>>
{
}
