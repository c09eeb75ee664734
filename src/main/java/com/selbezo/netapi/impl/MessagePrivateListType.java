/*
 * Gson type token for ApiResponse<MessageListPrivateResult>, used by getMessagePrivateList; the
 * history list uses MessageHistoryPrivateListType for the same type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class MessagePrivateListType extends TypeToken<ApiResponse<MessageListPrivateResult>> {
    final MessageCenterApiImpl outer;

    MessagePrivateListType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
