package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息中心：每个私信对象的未读数和最新一条
 */
public class MessageCenterPrivateResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessagePrivateIndex> index;
    public long timestamp;

    public static class MessagePrivateIndex implements Serializable {

        private static final long serialVersionUID = 1L;

        public int counts;
        public MessagePrivateEntity latestMessage;
    }
}
