/*
 * Keeps ApiResponse<ForumList> at run time so Gson parses a ForumList payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.ForumList;
import com.selbezo.netapi.response.ApiResponse;

class ForumListResponseToken extends TypeToken<ApiResponse<ForumList>>
{
}
