package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论回复消息列表
 */
public class MessageListReplyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessageReplyItems> items;
    public long timestamp;

    public static class MessageReplyItems implements Serializable {

        private static final long serialVersionUID = 1L;

        public MessageSendUserEntity sendUser;
        public MessageNotifyMsgEntity message;
    }
}
