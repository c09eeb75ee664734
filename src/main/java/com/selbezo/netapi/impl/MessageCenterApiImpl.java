/*
 * Client calls for the message center. Each method builds a request path from its arguments, picks
 * a Gson type token naming the expected ApiResponse payload, and hands both to the shared
 * HttpEngine. Reads use getJson with a relative path, a null second argument and the caller's map.
 * Writes use postJson with headers, session or token, user id, a path passed through
 * HttpEngine.resolveMcUrl, and name-value pairs. Every method catches any Exception, logs it and
 * returns a new ApiResponse with code 502 and a fixed message, so callers see failure as a
 * response code rather than a thrown exception.
 */
package com.selbezo.netapi.impl;

import android.util.Log;

import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.MessageCenterApi;
import com.selbezo.netapi.http.HttpEngine;
import com.selbezo.netapi.response.ApiResponse;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心
 */
public class MessageCenterApiImpl implements MessageCenterApi {

	/**
	 * Engine obtained once per instance from HttpEngine.getInstance(); every request in this class
	 * goes through it, and no other state is kept.
	 */
	private HttpEngine client = HttpEngine.getInstance();

	/**
	 * Fetches the private-message list for one sender: userId goes into the sendUserId query
	 * parameter, dataParams is passed as the last getJson argument, and no paging values are sent.
	 */
	@Override
	public ApiResponse<MessageListPrivateResult> getMessagePrivateList(Map<String, String> dataParams, long userId) {
		Type type = new MessagePrivateListType(this).getType();
		ApiResponse<MessageListPrivateResult> result = null;
		try {
			// The cast is unchecked, so the declared payload type depends on the token built above
			// matching this method's return type.
			result = (ApiResponse<MessageListPrivateResult>) client.getJson("/msg/1/private/list.html?sendUserId=" + userId, null, type, dataParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessagePrivateList error: " + e);
			// Any exception from the engine or the cast lands here; the 502 response replaces the
			// null result, so callers can always check a code on this path.
			result = new ApiResponse<MessageListPrivateResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Type 1 is fixed in the notify-center path, followed by pageSize then pageIndex; pageSize 20
	 * and pageIndex 1 give /msg/1/notifyCenter/indexByType-1-20-1.html.
	 */
	@Override
	public ApiResponse<MessageCenterNotifyResult> getMessageNotify(Map<String, String> dataParams, long pageSize, long pageIndex) {
		Type type = new MessageCenterNotifyType(this).getType();
		ApiResponse<MessageCenterNotifyResult> result = null;
		try {
			result = (ApiResponse<MessageCenterNotifyResult>) client.getJson("/msg/1/notifyCenter/indexByType-1-" + pageSize + "-" + pageIndex
					+ ".html", null, type, dataParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageNotify error: " + e);
			result = new ApiResponse<MessageCenterNotifyResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Same notify-center path as getMessageNotify with the caller's msgType in place of 1; msgType
	 * 3, pageSize 20, pageIndex 2 give indexByType-3-20-2.html.
	 */
	@Override
	public ApiResponse<MessageCenterSystemReplyResult> getMessageSystemReply(Map<String, String> dataParams, long pageSize, long pageIndex, int msgType) {
		Type type = new MessageSystemReplyType(this).getType();
		ApiResponse<MessageCenterSystemReplyResult> result = null;
		try {
			result = (ApiResponse<MessageCenterSystemReplyResult>) client.getJson("/msg/1/notifyCenter/indexByType-" + msgType + "-" + pageSize + "-"
					+ pageIndex + ".html", null, type, dataParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageSystemReply error: " + e);
			result = new ApiResponse<MessageCenterSystemReplyResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Paged form of the private list: size and index go into the path and the sender into the
	 * query, so pageSize 20, pageIndex 1, userId 42 give
	 * /msg/1/private/historyList-20-1.html?sendUserId=42.
	 */
	@Override
	public ApiResponse<MessageListPrivateResult> getMessageHistoryPrivateList(Map<String, String> dataParams, long pageSize, long pageIndex, long userId) {
		Type type = new MessageHistoryPrivateListType(this).getType();
		ApiResponse<MessageListPrivateResult> result = null;
		try {
			result = (ApiResponse<MessageListPrivateResult>) client.getJson("/msg/1/private/historyList-" + pageSize + "-" + pageIndex + ".html?sendUserId=" + userId, null, type, dataParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessagePrivateList error: " + e);
			result = new ApiResponse<MessageListPrivateResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Marks messages read by posting msgIds as one string; isDemo is written into the path, so
	 * isDemo 0 gives /msg/1/0/msgMarkRead.do before resolveMcUrl is applied.
	 */
	@Override
	public ApiResponse<JSONObject> setMessageRead(Map<String, ?> headerParams, String sessionId, long userId, int isDemo, String msgIds) {
		Type type = new MessageReadType(this).getType();
		ApiResponse<JSONObject> result = null;
		try {
			result = (ApiResponse<JSONObject>) client.postJson(headerParams, sessionId, userId, HttpEngine.resolveMcUrl("/msg/1/" + isDemo + "/msgMarkRead.do"), type, new Object[] { "msgIds", msgIds });
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "setMessageRead error: " + e);
			result = new ApiResponse<JSONObject>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Posts the id string under msgIds to the system batch-delete path; deleteNormalMessage makes
	 * the same call against the biz path.
	 */
	@Override
	public ApiResponse<JSONObject> deleteSystemMessage(Map<String, ?> headerParams, String sessionId, long userId, String messageIds) {
		Type type = new SystemMessageDeleteType(this).getType();
		ApiResponse<JSONObject> result = null;
		try {
			result = (ApiResponse<JSONObject>) client.postJson(headerParams, sessionId, userId, HttpEngine.resolveMcUrl("/msg/1/system/batchDelete.do"), type, new Object[] { "msgIds", messageIds });
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "deleteSystemMessage error: " + e);
			result = new ApiResponse<JSONObject>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Posts receiveUserId and content as alternating name-value entries; the receiver id is turned
	 * into a String first, so both values in the array are text.
	 */
	@Override
	public ApiResponse<MessagePrivateSendResponeEntity> sendMessagePrivate(Map<String, ?> headerParams, String sessionId, long userId, String messageText,
			long messageReceiveId) {
		Type type = new PrivateMessageSendType(this).getType();
		ApiResponse<MessagePrivateSendResponeEntity> result = null;
		try {
			result = (ApiResponse<MessagePrivateSendResponeEntity>) client.postJson(headerParams, sessionId, userId, HttpEngine.resolveMcUrl("/msg/1/private/sendPrivateMsg.do"), type, new Object[] { "receiveUserId",
					String.valueOf(messageReceiveId), "content", messageText });
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "sendMessagePrivateList error: " + e);
			result = new ApiResponse<MessagePrivateSendResponeEntity>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Fetches global counts with no query string; unlike getMessageGlobalInfo it sends no
	 * queryTime.
	 */
	@Override
	public ApiResponse<MessageGlobalCounts> getMessageGlobalInfoV2(Map<String, String> headerParams) {
		Type type = new MessageGlobalInfoType(this).getType();
		ApiResponse<MessageGlobalCounts> result = null;
		try {
			result = (ApiResponse<MessageGlobalCounts>) client.getJson("/msg/1/msgGlobalInfoV2", null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageGlobalInfoV2 error: " + e);
			result = new ApiResponse<MessageGlobalCounts>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * lastRequestTime is appended unchanged as queryTime, so 1000 gives
	 * /msg/1/msgGlobalInfo?queryTime=1000; the path has no .html suffix.
	 */
	@Override
	public ApiResponse<MessageGlobalCounts> getMessageGlobalInfo(Map<String, String> headerParams, long lastRequestTime) {
		Type type = new MessageGlobalCountsType(this).getType();
		ApiResponse<MessageGlobalCounts> result = null;
		try {
			result = (ApiResponse<MessageGlobalCounts>) client.getJson("/msg/1/msgGlobalInfo?queryTime=" + lastRequestTime, null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageGlobalInfo error: " + e);
			result = new ApiResponse<MessageGlobalCounts>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Notify-center type 4, but with pageIndex before pageSize, the opposite order to
	 * getMessageNotify; pageIndex 1 and pageSize 20 give indexByType-4-1-20.html.
	 */
	@Override
	public ApiResponse<MessageCenterPrivateResult> getMessagePrivate(Map<String, String> headerParams, long pageIndex, long pageSize) {
		Type type = new MessagePrivateType(this).getType();
		ApiResponse<MessageCenterPrivateResult> result = null;
		try {
			result = (ApiResponse<MessageCenterPrivateResult>) client.getJson("/msg/1/notifyCenter/indexByType-4-" + pageIndex + "-" + pageSize + ".html", null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessagePrivate error: " + e);
			result = new ApiResponse<MessageCenterPrivateResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * msgType, pageIndex and pageSize fill the biz list path in that order; msgType 2, pageIndex
	 * 1, pageSize 20 give /msg/1/biz/list-2-1-20.html.
	 */
	@Override
	public ApiResponse<MessageListReplyResult> getMessageReplyList(Map<String, String> headerParams, long pageIndex, long pageSize, int msgType) {
		Type type = new MessageReplyListType(this).getType();
		ApiResponse<MessageListReplyResult> result = null;
		try {
			result = (ApiResponse<MessageListReplyResult>) client.getJson("/msg/1/biz/list-" + msgType + "-" + pageIndex + "-" + pageSize + ".html", null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageReplyList error: " + e);
			result = new ApiResponse<MessageListReplyResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Posts msgIds to the biz batch-delete path; userToken fills the argument slot that the other
	 * posting methods fill with sessionId.
	 */
	@Override
	public ApiResponse<JSONObject> deleteNormalMessage(Map<String, ?> headerParams, String userToken, long userId, String messageIds) {
		Type type = new NormalMessageDeleteType(this).getType();
		ApiResponse<JSONObject> result = null;
		try {
			result = (ApiResponse<JSONObject>) client.postJson(headerParams, userToken, userId, HttpEngine.resolveMcUrl("/msg/1/biz/batchDelete.do"), type, new Object[] { "msgIds", messageIds });
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "deleteNormalMessage error: " + e);
			result = new ApiResponse<JSONObject>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * pageIndex then pageSize fill the notify list path, so 1 and 20 give
	 * /msg/1/notify/list-1-20.html.
	 */
	@Override
	public ApiResponse<MessageListNotifyResult> getMessageNotifyList(Map<String, String> headerParams, long pageIndex, long pageSize) {
		Type type = new MessageNotifyListType(this).getType();
		ApiResponse<MessageListNotifyResult> result = null;
		try {
			result = (ApiResponse<MessageListNotifyResult>) client.getJson("/msg/1/notify/list-" + pageIndex + "-" + pageSize + ".html", null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageNotifyList error: " + e);
			result = new ApiResponse<MessageListNotifyResult>(502, "连接服务器失败");
		}
		return result;
	}

	/**
	 * Same layout as getMessageNotifyList under /msg/1/system/, so pageIndex 2 and pageSize 20
	 * give /msg/1/system/list-2-20.html.
	 */
	@Override
	public ApiResponse<MessageListSystemResult> getMessageSystemList(Map<String, String> headerParams, long pageIndex, long pageSize) {
		Type type = new MessageSystemListType(this).getType();
		ApiResponse<MessageListSystemResult> result = null;
		try {
			result = (ApiResponse<MessageListSystemResult>) client.getJson("/msg/1/system/list-" + pageIndex + "-" + pageSize + ".html", null, type, headerParams);
		} catch (Exception e) {
			Log.e("MessgaeCenterApiImpl", "getMessageSystemList error: " + e);
			result = new ApiResponse<MessageListSystemResult>(502, "连接服务器失败");
		}
		return result;
	}

}
