package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 我的页面：未读消息数和关注动态
 */
public class MessageGlobalCounts implements Serializable {

    private static final long serialVersionUID = 1L;

    public int unReadCounts;
    public long latestPublishTime;   //关注的人最新发布时间
    public String userHeaderIcon;
    public long timestamp;
}
