/*
 * Gson type token for ApiResponse<JSONObject>, passed to postJson by
 * MessageCenterApiImpl.deleteNormalMessage for the biz batch delete.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class NormalMessageDeleteType extends TypeToken<ApiResponse<JSONObject>> {
    final MessageCenterApiImpl outer;

    NormalMessageDeleteType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
