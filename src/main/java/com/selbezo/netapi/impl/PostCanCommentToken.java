/*
 * Captures ApiResponse<PostCanComment> so Gson can deserialize the PostCanComment payload from
 * replies.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.community.PostCanComment;
import com.selbezo.netapi.response.ApiResponse;

class PostCanCommentToken extends TypeToken<ApiResponse<PostCanComment>>
{
}
