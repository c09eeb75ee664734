package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 一条消息的公共字段。createTime为-1表示未读
 */
public abstract class BaseMessageList implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public int messageId;
    @DatabaseField
    public long userId;
    @DatabaseField
    public String title;
    @DatabaseField
    public String content;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String avatarUrl;
    @DatabaseField
    public long sendDate;
    @DatabaseField
    public long createTime;
    /** 正文后附带的链接，JSON */
    @DatabaseField
    public String linkList;
}
