/*
 * Gson type token for ApiResponse<MessageListNotifyResult>, which
 * MessageCenterApiImpl.getMessageNotifyList hands to client.getJson as the expected reply type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageNotifyListType extends TypeToken<ApiResponse<MessageListNotifyResult>> {
    final MessageCenterApiImpl outer;

    MessageNotifyListType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
