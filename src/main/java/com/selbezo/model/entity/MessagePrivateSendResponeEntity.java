package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 发送私信的返回
 */
public class MessagePrivateSendResponeEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public long timestamp;
}
