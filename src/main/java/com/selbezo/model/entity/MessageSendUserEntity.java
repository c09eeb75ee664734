package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 消息的发送者
 */
public class MessageSendUserEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public long userId;
    public String nickName;
    public String avatarUrl;
    public String signature;
}
