package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;


import java.io.Serializable;

/**
 * 本地导入的材质
 */
@DatabaseTable(tableName = "tb_local_texture")
public class LocalTexture implements Serializable {

    @DatabaseField(generatedId = true)
    private Long id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String address;
    @DatabaseField
    private String remark;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long updateTime;
    /** 0为未加密 */
    @DatabaseField
    private int encryptType;
    @DatabaseField
    public String md5;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /**
     * 转成资源记录：大类为材质，地址为本地路径；updateTime作为publishTime，createTime同时作为databaseTime
     */
    public McResources toMCResources() {
        McResources mcResources = new McResources();
        mcResources.setId(this.id);
        mcResources.setBaseTypeId(104);
        mcResources.setTitle(this.name);
        mcResources.setAddress(this.address);
        mcResources.isLocal = true;
        mcResources.setCreateTime(createTime);
        mcResources.setPublishTime(updateTime);
        mcResources.setDatabaseTime(createTime);
        mcResources.setEncryptType(encryptType);
        mcResources.setMd5(md5);
        return mcResources;
    }
}
