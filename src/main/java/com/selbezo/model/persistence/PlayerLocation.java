package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 悬浮窗中保存的传送点
 */
@DatabaseTable(tableName = "tb_player_location")
public class PlayerLocation implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;
    /** 所在地图 */
    @DatabaseField
    private String worldName;
    @DatabaseField
    private String localtionName;
    /** 坐标 */
    @DatabaseField
    private String location;
    /** 创建时间，也是截图文件名 */
    @DatabaseField
    private long creatTime;

    public Integer getId() {
        return id;
    }

    public String getWorldName() {
        return worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public String getLocaltionName() {
        return localtionName;
    }

    public void setLocaltionName(String localtionName) {
        this.localtionName = localtionName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
