package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 地图备份。type 1 为手动备份，缩略图以 createTime 命名；type 2 的行只记录某个地图目录的自动备份时间
 */
@DatabaseTable(tableName = "tb_map_backup")
public class MapBackup implements Serializable {

    @DatabaseField(generatedId = true)
    public Integer id;
    @DatabaseField
    public int type;
    /** 备份名 */
    @DatabaseField
    public String name;
    /** 地图名 */
    @DatabaseField
    public String mapName;
    /** 地图目录名 */
    @DatabaseField
    public String mapFolder;
    /** 备份的压缩包名 */
    @DatabaseField
    public String zipName;
    /** 大小文字，如 "1.20 MB" */
    @DatabaseField
    public String size;
    @DatabaseField
    public long createTime;
    @DatabaseField
    public long autoTime;
}
