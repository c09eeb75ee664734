package com.selbezo.netapi;

import com.selbezo.model.entity.MessageCenterNotifyResult;
import com.selbezo.model.entity.MessageCenterPrivateResult;
import com.selbezo.model.entity.MessageCenterSystemReplyResult;
import com.selbezo.model.entity.MessageGlobalCounts;
import com.selbezo.model.entity.MessageListNotifyResult;
import com.selbezo.model.entity.MessageListPrivateResult;
import com.selbezo.model.entity.MessageListReplyResult;
import com.selbezo.model.entity.MessageListSystemResult;
import com.selbezo.model.entity.MessagePrivateSendResponeEntity;
import com.selbezo.netapi.response.ApiResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * 消息中心接口
 */
public interface MessageCenterApi {
	/**
     * 获取消息数量汇总
     */
	ApiResponse<MessageGlobalCounts> getMessageGlobalInfoV2(Map<String, String> headerParams);

	/**
     * 获取私信消息列表
     */
	ApiResponse<MessageListPrivateResult> getMessagePrivateList(Map<String, String> dataParams, long userId);

	/**
     * 获取通知消息列表
     */
	ApiResponse<MessageCenterNotifyResult> getMessageNotify(Map<String, String> dataParams, long pageSize, long pageIndex);

	/**
     * 获取系统消息回复列表
     */
	ApiResponse<MessageCenterSystemReplyResult> getMessageSystemReply(Map<String, String> dataParams, long pageSize, long pageIndex, int msgType);

	/**
     * 获取与指定用户的私信列表
     */
	ApiResponse<MessageListPrivateResult> getMessageHistoryPrivateList(Map<String, String> dataParams, long pageSize, long pageIndex, long userId);

	/**
     * 发送消息
     */
	ApiResponse<JSONObject> setMessageRead(Map<String, ?> headerParams, String sessionId,
			long userId, int isDemo, String msgIds);

	/**
     * 发送消息文本
     */
	ApiResponse<JSONObject> deleteSystemMessage(Map<String, ?> headerParams, String sessionId,
			long userId, String messageIds);

	/**
     * 发送私信
     */
	ApiResponse<MessagePrivateSendResponeEntity> sendMessagePrivate(Map<String, ?> headerParams, String sessionId,
			long userId, String messageText, long messageReceiveId);

	/**
     * 获取用户消息数量
     */
	ApiResponse<MessageGlobalCounts> getMessageGlobalInfo(Map<String, String> headerParams, long lastRequestTime);

	/**
     * 获取私信详情
     */
	ApiResponse<MessageCenterPrivateResult> getMessagePrivate(Map<String, String> headerParams, long pageIndex, long pageSize);

	/**
     * 获取回复消息列表
     */
	ApiResponse<MessageListReplyResult> getMessageReplyList(Map<String, String> headerParams, long pageIndex, long pageSize, int msgType);

	/**
     * 标记消息已读
     */
	ApiResponse<JSONObject> deleteNormalMessage(Map<String, ?> headerParams, String userToken,
			long userId, String messageIds);

	/**
     * 获取通知列表
     */
	ApiResponse<MessageListNotifyResult> getMessageNotifyList(Map<String, String> headerParams, long pageIndex, long pageSize);

	/**
     * 获取系统消息列表
     */
	ApiResponse<MessageListSystemResult> getMessageSystemList(Map<String, String> headerParams, long pageIndex, long pageSize);
}
