package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 消息中心：系统消息/评论回复的未读数和最新一条
 */
public class MessageCenterSystemReplyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public MessageSystemReplyIndex index;
    public long timestamp;

    public static class MessageSystemReplyIndex implements Serializable {

        private static final long serialVersionUID = 1L;

        public int counts;
        public MessagePublicEntity latestMessage;
    }
}
