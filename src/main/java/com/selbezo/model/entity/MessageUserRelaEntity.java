package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 私信双方的关系
 */
public class MessageUserRelaEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int attend;  //1:已关注
    public int black;   //1:已拉黑
}
