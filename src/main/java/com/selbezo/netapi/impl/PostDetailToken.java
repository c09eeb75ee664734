/*
 * Keeps ApiResponse<PostDetail> at run time for Gson to fill PostDetail data.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostDetail;
import com.selbezo.netapi.response.ApiResponse;

class PostDetailToken extends TypeToken<ApiResponse<PostDetail>>
{
}
