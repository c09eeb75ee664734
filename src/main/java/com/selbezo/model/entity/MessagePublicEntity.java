package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessagePublicEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public MessageSendUserEntity sendUser;
    public MessageNotifyMsgEntity message;
}
