package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 每个用户每类消息上次拉取的时间
 */
@DatabaseTable(tableName = "tb_message_update_time_counts")
public class MessageUpdateTimeCounts implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public long userId;
    @DatabaseField
    public long type;
    @DatabaseField
    public long updateTime;
}
