package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一条评论回复通知。createTime为-1表示未读
 */
@DatabaseTable(tableName = "tb_message_reply_list")
public class MessageReplyList implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public int messageId;
    /** 本机登录的用户 */
    @DatabaseField
    public long userId;
    /** 回复者 */
    @DatabaseField
    public long senderUserId;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String avatarUrl;
    /** 回复内容 */
    @DatabaseField
    public String content;
    /** 被回复的内容 */
    @DatabaseField
    public String replyContent;
    @DatabaseField
    public long contextObjectId;
    @DatabaseField
    public int contextObjectType;
    @DatabaseField
    public int contextObjectSubType;
    @DatabaseField
    public long objectId;
    @DatabaseField
    public int commentSubjectType;
    @DatabaseField
    public int floorCount;
    @DatabaseField
    public int ext;
    @DatabaseField
    public String ext2;
    /** 回复的类别 */
    @DatabaseField
    public int subType;
    @DatabaseField
    public long sendDate;
    @DatabaseField
    public long createTime;
}
