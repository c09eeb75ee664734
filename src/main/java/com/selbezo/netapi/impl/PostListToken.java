/*
 * Captures ApiResponse<PostList> at run time so Gson parses the PostList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostList;
import com.selbezo.netapi.response.ApiResponse;

class PostListToken extends TypeToken<ApiResponse<PostList>>
{
}
