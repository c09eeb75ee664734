package com.selbezo.model.persistence;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 一条系统消息。createTime为-1表示未读
 */
@DatabaseTable(tableName = "tb_message_system_list")
public class MessageSystemList extends BaseMessageList {
}
