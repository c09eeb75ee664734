/*
 * Captures ApiResponse<Forum> at run time so Gson can parse a Forum payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.netapi.response.ApiResponse;

class ForumToken extends TypeToken<ApiResponse<Forum>>
{
}
