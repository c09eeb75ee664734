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
	ApiResponse<MessageGlobalCounts> getMessageGlobalInfoV2(Map<String, String> params);

	/**
     * 获取私信消息列表
     */
	ApiResponse<MessageListPrivateResult> getMessagePrivateList(Map<String, String> params, long id);

	/**
     * 获取通知消息列表
     */
	ApiResponse<MessageCenterNotifyResult> getMessageNotify(Map<String, String> params, long id, long type);

	/**
     * 获取系统消息回复列表
     */
	ApiResponse<MessageCenterSystemReplyResult> getMessageSystemReply(Map<String, String> params, long type, long toId, int itemId);

	/**
     * 获取与指定用户的私信列表
     */
	ApiResponse<MessageListPrivateResult> getMessageHistoryPrivateList(Map<String, String> params, long type, long toId, long id);

	/**
     * 发送消息
     */
	ApiResponse<JSONObject> setMessageRead(Map<String, ?> map, String act,
			long map1, int threadName, String data);

	/**
     * 发送消息文本
     */
	ApiResponse<JSONObject> deleteSystemMessage(Map<String, ?> map, String act,
			long map1, String data);

	/**
     * 发送私信
     */
	ApiResponse<MessagePrivateSendResponeEntity> sendMessagePrivate(Map<String, ?> map, String owner,
			long id, String fav_name, long v);

	/**
     * 获取用户消息数量
     */
	ApiResponse<MessageGlobalCounts> getMessageGlobalInfo(Map<String, String> params, long owner);

	/**
     * 获取私信详情
     */
	ApiResponse<MessageCenterPrivateResult> getMessagePrivate(Map<String, String> params, long threadName, long id);

	/**
     * 获取回复消息列表
     */
	ApiResponse<MessageListReplyResult> getMessageReplyList(Map<String, String> params, long type, long toId, int itemId);

	/**
     * 标记消息已读
     */
	ApiResponse<JSONObject> deleteNormalMessage(Map<String, ?> map, String act,
			long v, String i);

	/**
     * 获取通知列表
     */
	ApiResponse<MessageListNotifyResult> getMessageNotifyList(Map<String, String> params, long type, long toId);

	/**
     * 获取系统消息列表
     */
	ApiResponse<MessageListSystemResult> getMessageSystemList(Map<String, String> params, long type, long toId);
}
