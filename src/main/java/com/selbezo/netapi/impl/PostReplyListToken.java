/*
 * Keeps ApiResponse<PostReplyList> at run time so Gson can build a PostReplyList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostReplyList;
import com.selbezo.netapi.response.ApiResponse;

class PostReplyListToken extends TypeToken<ApiResponse<PostReplyList>>
{
}
