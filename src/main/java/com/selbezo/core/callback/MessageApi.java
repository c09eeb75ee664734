/*
 * Message center operations that return void and report through a ResultCallback. Read calls take
 * long user or message ids plus further longs or ints and yield typed list or center results.
 * Send, mark-read and delete calls take a Map body first, and all of them except the private send
 * yield a raw JSONObject.
 */
package com.selbezo.core.callback;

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
 * Message API interface
 */
public interface MessageApi {

    void getSystemReplies(long uid, long cacheId, int status, ResultCallback<MessageCenterSystemReplyResult> callback);

    void getPrivateMessages(long uid, long sort, long comments, ResultCallback<MessageListPrivateResult> callback);

    void getNotifications(long uid, long msgAt, ResultCallback<MessageCenterNotifyResult> callback);

    void getPrivateMessageList(long id, ResultCallback<MessageListPrivateResult> callback);

    /**
     * Unlike getMessageCount, no uid is passed and the counts come wrapped in ApiResponse.
     */
    void getUnreadCounts(ResultCallback<ApiResponse<MessageGlobalCounts>> callback);

    /**
     * tid and flag are Strings, placed around a long uid and an int pid.
     */
    void sendMessage(Map<String, ?> body, String tid, long uid, int pid, String flag, ResultCallback<JSONObject> callback);

    /**
     * fromid and first are both longs separated by an auth String; the reply is a typed send
     * entity.
     */
    void sendPrivateMessage(Map<String, ?> body, String params, long fromid, String auth, long first, ResultCallback<MessagePrivateSendResponeEntity> callback);

    void markMessageRead(Map<String, ?> body, String keyName, long uid, String msgId, ResultCallback<JSONObject> callback);

    void getReplies(long uid, long lastId, int comments, ResultCallback<MessageListReplyResult> callback);

    void getPrivateMessageDetail(long id, long sort, ResultCallback<MessageCenterPrivateResult> callback);

    void getMessageCount(long uid, ResultCallback<MessageGlobalCounts> callback);

    /**
     * userId is a String here, unlike the long uid taken elsewhere in this interface.
     */
    void deleteMessage(Map<String, ?> body, String userId, long uDeualMsgs, String msgId, ResultCallback<JSONObject> callback);

    void getNotificationList(long id, long sort, ResultCallback<MessageListNotifyResult> callback);

    void getSystemMessages(long uid, long lastId, ResultCallback<MessageListSystemResult> callback);
}
