/*
 * Gson type token for ApiResponse<MessageListReplyResult>, which getMessageReplyList passes to
 * client.getJson when fetching the /msg/1/biz list.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageReplyListType extends TypeToken<ApiResponse<MessageListReplyResult>> {
    final MessageCenterApiImpl outer;

    MessageReplyListType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
