package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 消息中心列表中的一项（某个会话或某类通知的最新一条）
 */
@DatabaseTable(tableName = "tb_message_center_list")
public class MessageCenterList implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    /** 本机登录的用户 */
    @DatabaseField
    public long nativeUserId;
    /** 对方用户，通知类为-1 */
    @DatabaseField
    public long userId;
    @DatabaseField
    public int type;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String avatarUrl;
    @DatabaseField
    public String signature;
    /** 最新一条的内容 */
    @DatabaseField
    public String content;
    /** 未读数 */
    @DatabaseField
    public int counts;
    @DatabaseField
    public long sendDate;
}
