/*
 * Gson type token for ApiResponse<MessageGlobalCounts>, used by getMessageGlobalInfoV2; its
 * captured type is identical to MessageGlobalCountsType's.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.netapi.response.ApiResponse;

class MessageGlobalInfoType extends TypeToken<ApiResponse<MessageGlobalCounts>> {
    final MessageCenterApiImpl outer;

    MessageGlobalInfoType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
