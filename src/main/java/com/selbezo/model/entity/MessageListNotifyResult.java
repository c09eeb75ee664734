package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 官方通知列表
 */
public class MessageListNotifyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessageNotifyItems> items;
    public long timestamp;

    public static class MessageNotifyItems implements Serializable {

        private static final long serialVersionUID = 1L;

        public MessageSendUserEntity sendUser;
        public MessageNotifyMsgEntity message;
    }
}
