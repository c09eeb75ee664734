package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条官方消息。createTime为-1表示未读
 */
@DatabaseTable(tableName = "tb_message_official_list")
public class MessageOfficialList extends BaseMessageList {

    @DatabaseField
    public String imageUrl;
}
