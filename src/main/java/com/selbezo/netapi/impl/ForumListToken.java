/*
 * Captures ApiResponse<ForumList> so Gson can deserialize the ForumList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.netapi.response.ApiResponse;

class ForumListToken extends TypeToken<ApiResponse<ForumList>>
{
}
