/*
 * Declares the message-centre calls: listings of replies, system messages, notifications and
 * private messages, counts, and write calls for deleting, replying, sending and marking read. Most
 * listing calls page with a long lastPostId cursor placed after the user id, rather than a page
 * index. Every write call takes a parameter map, a token and a user id first, the same pattern
 * used in CommentApi and FavoriteApi.
 */
package com.selbezo.core.api;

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

public interface MessageApi {
    void loadReplies(long userId, long lastPostId, int pageSize, ResultCallback<MessageListReplyResult> cb);
    void loadSystemReplies(long userId, long lastPostId, int pageSize, ResultCallback<MessageCenterSystemReplyResult> cb);
    /**
     * The third argument is a long type, rather than the int page size that the two reply loaders
     * take.
     */
    void loadPrivateMessages(long userId, long lastPostId, long type, ResultCallback<MessageListPrivateResult> cb);
    void loadPrivateMessageDetail(long userId, long lastPostId, ResultCallback<MessageCenterPrivateResult> cb);
    void loadNotifications(long userId, long lastPostId, ResultCallback<MessageCenterNotifyResult> cb);
    void loadNotificationList(long userId, long lastPostId, ResultCallback<MessageListNotifyResult> cb);
    void loadSystemMessages(long userId, long lastPostId, ResultCallback<MessageListSystemResult> cb);
    /**
     * Returns the same MessageListPrivateResult as loadPrivateMessages, but takes only the user
     * id, with no cursor.
     */
    void loadPrivateConversations(long userId, ResultCallback<MessageListPrivateResult> cb);
    /**
     * There are two count calls. This one takes no user id and wraps MessageGlobalCounts in
     * ApiResponse, matching CommunityApi.loadMessageCounts. loadMessageCount takes a user id and
     * yields the bare model.
     */
    void loadMessageCountsAll(ResultCallback<ApiResponse<MessageGlobalCounts>> cb);
    void loadMessageCount(long userId, ResultCallback<MessageGlobalCounts> cb);
    void deleteMessage(Map<String, ?> params, String token, long userId, String messageId, ResultCallback<JSONObject> cb);
    void replyMessage(Map<String, ?> params, String token, long userId, int type, String content, ResultCallback<JSONObject> cb);
    /**
     * The only write call here with a typed result. The recipient's long id comes after the
     * content.
     */
    void sendPrivateMessage(Map<String, ?> params, String token, long userId, String content, long recipientUserId, ResultCallback<MessagePrivateSendResponeEntity> cb);
    void markMessageRead(Map<String, ?> params, String token, long userId, String messageId, ResultCallback<JSONObject> cb);
}
