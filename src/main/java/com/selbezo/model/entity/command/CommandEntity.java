package com.selbezo.model.entity.command;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 悬浮窗中的一条游戏指令。内置指令来自配置文件，自定义指令存在数据库中
 */
@DatabaseTable(tableName = "tb_command")
public class CommandEntity implements Serializable {

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String command;
    @DatabaseField
    public String description;
    /** "1"开关、"2"需输入参数，其他为直接使用 */
    @DatabaseField
    public String type;
    @DatabaseField
    public String time;
    @DatabaseField
    public String defaultValue;

    public CommandEntity() {
    }

    public CommandEntity(String name, String command, String description, String type, String time, String defaultValue) {
        this.name = name;
        this.command = command;
        this.description = description;
        this.type = type;
        this.time = time;
        this.defaultValue = defaultValue;
    }
}
