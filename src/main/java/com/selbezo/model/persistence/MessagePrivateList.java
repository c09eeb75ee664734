package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 一条私信
 */
@DatabaseTable(tableName = "tb_message_private_list")
public class MessagePrivateList implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public int messageId;
    /** 本机登录的用户 */
    @DatabaseField
    public long nativeUserId;
    /** 对方用户 */
    @DatabaseField
    public long userId;
    /** 1为自己发出，0为收到 */
    @DatabaseField
    public int messageType;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String avatarUrl;
    @DatabaseField
    public String content;
    @DatabaseField
    public long sendDate;
    @DatabaseField
    public long createTime;
}
