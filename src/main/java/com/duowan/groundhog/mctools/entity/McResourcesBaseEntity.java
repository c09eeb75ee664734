/*
 * Maps a narrower view of the same tb_resources table. Only id, title, description, briefDesc and
 * coverImage carry DatabaseField, so ORMLite reads and writes just those five columns through this
 * class. The other fields have accessors but no annotation, so they never come from or go to the
 * table and hold only what code sets directly. Unlike McResources, every getter returns the stored
 * value unchanged, so coverImage and address stay relative paths.
 */
package com.duowan.groundhog.mctools.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_resources")
public class McResourcesBaseEntity implements Serializable {

    /**
     * Primary key on the same table as McResources, so both classes address the same rows by id.
     */
    @DatabaseField(id = true)
    private Integer id;

    /**
     * index = true makes ORMLite create an index on title when it creates the table.
     */
    @DatabaseField(index = true)
    private String title;

    @DatabaseField
    private String description;

    @DatabaseField
    private String briefDesc;

    /**
     * 图片地址
     */
    @DatabaseField
    private String coverImage;

    /**
     * From here down the fields are plain Java fields that ORMLite skips when reading or writing
     * rows.
     */
    private Integer status;

    private Integer typeId;

    private Integer baseTypeId;

    /**
     * 地址
     */
    private String address;

    private long createTime;

    private long publishTime;

    private Long objectSize;


    public String getAddress() {
        return address;
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }


    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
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


    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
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

}
