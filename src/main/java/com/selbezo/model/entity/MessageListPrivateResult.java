package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 与某个用户的私信列表
 */
public class MessageListPrivateResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessagePrivateEntity> items;
    public MessageSendUserEntity sendUser;   //对方
    public MessageUserRelaEntity userRela;
    public long timestamp;
}
