/*
 * Gson type token for ApiResponse<MessageListSystemResult>, which getMessageSystemList passes to
 * client.getJson when fetching the /msg/1/system list.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageSystemListType extends TypeToken<ApiResponse<MessageListSystemResult>> {
    final MessageCenterApiImpl outer;

    MessageSystemListType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
