package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 系统消息列表
 */
public class MessageListSystemResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<MessagePublicEntity> items;
    public long timestamp;
}
