package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 已读或已用过的资源记录，按类型区分
 */
@DatabaseTable(tableName = "tb_read_resources")
public class McReadResources implements Serializable {

    public enum ResourceReadType {
        post(1), skin(2), script(3), map(4), review(5), caricature(6);

        private final int code;

        ResourceReadType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    @DatabaseField(generatedId = true)
    private Integer id;
    /** 记录内容，如资源id或文件名 */
    @DatabaseField
    private String name;
    /** 见 ResourceReadType */
    @DatabaseField
    private int type;
    @DatabaseField
    private long createTime;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
