/*
 * Gson type token for ApiResponse<JSONObject>, passed to postJson by
 * MessageCenterApiImpl.deleteSystemMessage for the system batch delete.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class SystemMessageDeleteType extends TypeToken<ApiResponse<JSONObject>> {
    final MessageCenterApiImpl outer;

    SystemMessageDeleteType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
