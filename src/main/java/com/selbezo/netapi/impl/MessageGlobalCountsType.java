/*
 * Gson type token for ApiResponse<MessageGlobalCounts>, used by getMessageGlobalInfo;
 * MessageGlobalInfoType captures the same type for the V2 call.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageGlobalCountsType extends TypeToken<ApiResponse<MessageGlobalCounts>> {
    final MessageCenterApiImpl outer;

    MessageGlobalCountsType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
