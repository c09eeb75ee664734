/*
 * Describes one downloadable resource as a row of the ORMLite table tb_resources, with id as its
 * primary key. Each annotated field becomes a column. mcType has no annotation, so ORMLite neither
 * stores nor loads it and it must be set in code. The address and cover image getters turn stored
 * relative paths into full URLs by adding a base from NetToolUtil, so the raw values differ from
 * what callers get back.
 */
package com.duowan.groundhog.mctools.persistence.model;

import com.selbezo.model.entity.McType;
import com.selbezo.util.NetToolUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_resources")
public class McResources implements Serializable {

    /**
     * Fixed so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1427188338198L;
    @DatabaseField
    private String address;
    @DatabaseField
    private Integer baseTypeId;
    @DatabaseField
    private String briefDesc;
    @DatabaseField
    private String coverImage;

    @DatabaseField
    private long createTime;
    @DatabaseField
    private Long databaseTime;
    @DatabaseField
    private String description;
    /**
     * Primary key: ORMLite uses this column to identify the row on update and delete.
     */
    @DatabaseField(id = true)
    private Integer id;
    // 不存入数据库
    private McType mcType;
    @DatabaseField
    private Long objectSize;
    @DatabaseField
    private long publishTime;
    @DatabaseField
    private Integer status;
    @DatabaseField
    private String title;
    @DatabaseField
    private Integer typeId;
    @DatabaseField
    private String typeName;

    public McResources() {
    }

    /**
     * Builds an instance that carries only the key, with every other field left at its default.
     */
    public McResources(Integer id) {
        this.id = id;
    }

    /**
     * Calls startsWith on the field, so address must be set first. A value such as "pkg/a.zip"
     * comes back as NetToolUtil.PkgUrl + "pkg/a.zip". Any value beginning with "http", including
     * "https", is returned unchanged.
     */
    public String getAddress() {
        if(address.startsWith("http")){
            return address;
        }else {
            return NetToolUtil.PkgUrl+address;
        }
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    /**
     * Same rule as getAddress, but the base is NetToolUtil.ImgUrl and coverImage must be set.
     */
    public String getCoverImage() {
        if(coverImage.startsWith("http")){
            return coverImage;
        }else {
            return NetToolUtil.ImgUrl+coverImage;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getDatabaseTime() {
        return databaseTime;
    }

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public McType getMcType() {
        return mcType;
    }

    public Long getObjectSize() {
        return objectSize;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Stores the value as given; the base URL is added only when it is read.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBaseTypeId(Integer baseTypeId) {
        this.baseTypeId = baseTypeId;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDatabaseTime(Long databaseTime) {
        this.databaseTime = databaseTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMcType(McType mcType) {
        this.mcType = mcType;
    }

    public void setObjectSize(Long objectSize) {
        this.objectSize = objectSize;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
