package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 消息中心：官方通知的未读数和最新一条
 */
public class MessageCenterNotifyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public MessageNotifyIndex index;
    public long timestamp;

    public static class MessageNotifyIndex implements Serializable {

        private static final long serialVersionUID = 1L;

        public int counts;
        public MessagePublicEntity latestMessage;
    }
}
