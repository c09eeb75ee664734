/*
 * Keeps ApiResponse<ForumOperationList> at run time so Gson can build a ForumOperationList
 * payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.ForumOperationList;
import com.selbezo.netapi.response.ApiResponse;

class ForumOperationListToken extends TypeToken<ApiResponse<ForumOperationList>>
{
}
