/*
 * Maps one row of table tb_resources through ORMLite annotations: each field marked DatabaseField
 * is a column, and id is the primary key. The address and cover-image getters turn relative paths
 * into full URLs by adding a base from NetToolUtil. Every other accessor only stores or returns
 * its field. The mcType field has no annotation, so ORMLite leaves it out of the row and it lives
 * only on the in-memory object.
 */
package com.duowan.groundhog.mctools.entity;

import com.selbezo.model.entity.McType;
import com.selbezo.util.NetToolUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_resources")
public class McResources implements Serializable {


    /**
     * Fixed serialization version. Changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1427188338198L;
    /**
     * Primary key given by the caller rather than generated. ORMLite uses this value to find,
     * update and delete the row.
     */
    @DatabaseField(id = true)
    private Integer id;

    @DatabaseField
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

    @DatabaseField
    private Integer status;

    @DatabaseField
    private Integer typeId;

    @DatabaseField
    private Integer baseTypeId;

    @DatabaseField
    private String typeName;

    /**
     * 地址
     */
    @DatabaseField
    private String address;

    @DatabaseField
    private long createTime;

    @DatabaseField
    private long publishTime;

    /**
     * Boxed Long, so a missing size can stay null, unlike the primitive time fields, which read 0
     * when unset.
     */
    @DatabaseField
    private Long objectSize;

    @DatabaseField
    private long databaseTime;


    /**
     * Not annotated, so it is never written to or read from the table; it holds only what
     * setMcType puts there after loading.
     */
    private McType mcType;

    /**
     * No-argument constructor, which ORMLite needs to build instances when it reads rows.
     */
    public McResources() {
    }

    /**
     * Sets only the key; every other field keeps its default.
     */
    public McResources(Integer id) {
        this.id = id;
    }

    /**
     * A value starting with http (which also covers https) is returned as stored; anything else
     * gets NetToolUtil.PkgUrl in front, so a stored files/a.zip becomes PkgUrl followed by
     * files/a.zip. address must be non-null, since startsWith is called on it.
     */
    public String getAddress() {
        if (address.startsWith("http")) {
            return address;
        } else {
            return NetToolUtil.PkgUrl + address;
        }
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    /**
     * Follows the same rule as getAddress but uses NetToolUtil.ImgUrl as the base, and coverImage
     * must be non-null. The setter stores the raw value, so a relative path read back here differs
     * from what was set.
     */
    public String getCoverImage() {
        if (coverImage.startsWith("http")) {
            return coverImage;
        } else {
            return NetToolUtil.ImgUrl + coverImage;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDatabaseTime() {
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

    public void setDatabaseTime(long databaseTime) {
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
