/*
 * Gson type token whose getType() yields ApiResponse<MessageCenterNotifyResult>, which
 * MessageCenterApiImpl.getMessageNotify passes to client.getJson as the expected type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageCenterNotifyType extends TypeToken<ApiResponse<MessageCenterNotifyResult>> {
    final MessageCenterApiImpl outer;

    MessageCenterNotifyType(MessageCenterApiImpl impl) {
        outer = impl;
    }
}
