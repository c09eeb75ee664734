package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 私信
 */
public class MessagePrivateEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public MessageSendUserEntity sendUser;
    public MessageNotifyMsgEntity message;
}
