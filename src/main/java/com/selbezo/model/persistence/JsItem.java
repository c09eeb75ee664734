package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.selbezo.model.enums.McResourceBaseTypeEnums;

import java.io.Serializable;

/**
 * 插件（JS脚本）。从网上下载的记录 oriId 为资源id，本地导入的 isLocal 为 true；state 为 -1 表示未启用
 */
@DatabaseTable(tableName = "tb_local_plugin")
public class JsItem implements Serializable {

    @DatabaseField(generatedId = true)
    private Integer id;
    /** 对应的资源id，本地导入的为-1 */
    @DatabaseField
    private Long oriId;
    /** 文件名 */
    @DatabaseField
    private String name;
    /** 文件完整路径 */
    @DatabaseField
    public String fullName;
    @DatabaseField
    private String title;
    @DatabaseField
    private String coverImage;
    @DatabaseField
    private String typeName;
    @DatabaseField
    private String briefDesc;
    @DatabaseField
    public Long size;
    @DatabaseField
    public String resVersion;
    @DatabaseField
    private Integer status;
    @DatabaseField
    private int state;
    @DatabaseField
    public boolean isLocal;
    @DatabaseField
    private boolean fromMcResource;
    @DatabaseField
    private Integer encryptType;
    @DatabaseField
    public String md5;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private long updateTime;
    @DatabaseField
    private Long databaseTime;

    public Integer getId() {
        return id;
    }

    public Long getOriId() {
        return oriId;
    }

    public void setOriId(Long oriId) {
        this.oriId = oriId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean getLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public boolean isFromMcResource() {
        return fromMcResource;
    }

    public void setFromMcResource(boolean fromMcResource) {
        this.fromMcResource = fromMcResource;
    }

    /**
     * 0 when no type has been set.
     */
    public int getEncryptType() {
        return encryptType == null ? 0 : encryptType;
    }

    public void setEncryptType(Integer encryptType) {
        this.encryptType = encryptType;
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

    public Long getDatabaseTime() {
        return databaseTime;
    }

    public void setDatabaseTime(Long databaseTime) {
        this.databaseTime = databaseTime;
    }

    /**
     * 转成资源记录：id为oriId，大类为Mod，地址为本地文件路径；updateTime作为publishTime
     */
    public McResources toMCResources() {
        McResources mcResources = new McResources();
        mcResources.setId(this.oriId);
        mcResources.setBaseTypeId(McResourceBaseTypeEnums.Script.getCode());
        mcResources.setTitle(this.title);
        mcResources.setCoverImage(this.coverImage);
        mcResources.setTypeName(this.typeName);
        mcResources.setBriefDesc(this.briefDesc);
        mcResources.setStatus(this.status);
        mcResources.setObjectSize(this.size);
        mcResources.setResVersion(this.resVersion);
        mcResources.setEncryptType(getEncryptType());
        mcResources.setMd5(this.md5);
        mcResources.setAddress(this.fullName);
        mcResources.isLocal = true;
        mcResources.setCreateTime(this.createTime);
        mcResources.setPublishTime(this.updateTime);
        mcResources.setDatabaseTime(this.databaseTime);
        return mcResources;
    }
}
