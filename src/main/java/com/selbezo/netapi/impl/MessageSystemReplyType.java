/*
 * Gson type token for ApiResponse<MessageCenterSystemReplyResult>, used by getMessageSystemReply,
 * whose notify-center path carries the caller's message type.
 */
package com.selbezo.netapi.impl;

import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.netapi.response.ApiResponse;

class MessageSystemReplyType extends TypeToken<ApiResponse<MessageCenterSystemReplyResult>>{
	final MessageCenterApiImpl outer;
	MessageSystemReplyType(MessageCenterApiImpl impl){
		outer=impl;
	}
}
