/*
 * Captures ApiResponse<JSONObject> so getCommentInfo gets an org.json object as its payload.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class JSONObjectType extends TypeToken<ApiResponse<JSONObject>> {
    JSONObjectType(final CommentApiImpl owner) {
        super();
    }
}
