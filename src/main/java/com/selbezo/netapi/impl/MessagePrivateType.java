/*
 * Gson type token for ApiResponse<MessageCenterPrivateResult>, which getMessagePrivate passes to
 * client.getJson for the type-4 notify-center page.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class MessagePrivateType extends TypeToken<ApiResponse<MessageCenterPrivateResult>> {
    final MessageCenterApiImpl outer;

    MessagePrivateType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
