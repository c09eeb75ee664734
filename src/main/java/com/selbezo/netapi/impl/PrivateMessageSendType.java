/*
 * Gson type token for ApiResponse<MessagePrivateSendResponeEntity>, which
 * MessageCenterApiImpl.sendMessagePrivate passes to postJson as the expected reply type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.response.ApiResponse;

class PrivateMessageSendType extends TypeToken<ApiResponse<MessagePrivateSendResponeEntity>>{
	final MessageCenterApiImpl outer;
	PrivateMessageSendType(MessageCenterApiImpl impl){
		outer=impl;
	}
}
