/*
 * Holds ApiResponse<PostList> at run time so Gson can build a PostList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListResultToken extends TypeToken<ApiResponse<PostList>>
{
}
