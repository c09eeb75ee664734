/*
 * Gson type token for ApiResponse<JSONObject>, passed to postJson by
 * MessageCenterApiImpl.setMessageRead.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.netapi.response.ApiResponse;

import org.json.JSONObject;

class MessageReadType extends TypeToken<ApiResponse<JSONObject>> {
    final MessageCenterApiImpl outer;

    MessageReadType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
