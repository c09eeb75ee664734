/*
 * Gson type token for ApiResponse<MessageListPrivateResult>, used by getMessageHistoryPrivateList;
 * MessagePrivateListType captures the same type for the unpaged list.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageHistoryPrivateListType extends TypeToken<ApiResponse<MessageListPrivateResult>>{
	final MessageCenterApiImpl outer;
	MessageHistoryPrivateListType(MessageCenterApiImpl impl){
		outer=impl;
	}
}
