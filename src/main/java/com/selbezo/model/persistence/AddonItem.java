/*
 * Stores one add-on record as a row of the ORMLite table tb_local_addon: each @DatabaseField field
 * becomes a column, and id is the primary key. Besides its name, path and zip path, a record
 * carries the add-on pack id and version, a dependent texture pack id, version and path, and an
 * md5 digest. comeFrom records whether the item came from online (ONLINE, 0) or ships locally
 * (NATIVE, 1). The class is a plain bean whose accessors read and write the fields directly,
 * except getEncryptType, which reports a missing value as 0.
 */
package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_local_addon")
public class AddonItem implements Serializable {
    /**
     * Fixed serialization id, so serialized instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 3844382510740798314L;

    /**
     * 本地addon
     */
    public static final int NATIVE = 1;

    /**
     * 在线的addon
     */
    public static final int ONLINE = 0;


    @DatabaseField
    private String addonPackId;
    @DatabaseField
    private String addonPackVersion;

    @DatabaseField
    private String address;
    @DatabaseField
    private String briefDesc;
    /**
     * 0 网上、 1 本地自带
     */
    @DatabaseField
    private int comeFrom;

    /**
     * 封面图。
     */
    @DatabaseField
    private String coverImage;
    /**
     * Primitive long, so an unset creation time reads back as 0, whereas databaseTime and
     * updateTime are Long and may be null.
     */
    @DatabaseField
    private long createTime;

    @DatabaseField
    private Long databaseTime;
    @DatabaseField
    private String dependentPackVersion;
    @DatabaseField
    private String dependentTexturePackId;
    @DatabaseField
    private String dependentTexturePath;
    @DatabaseField
    private Integer encryptType;


    /**
     * Primary key of tb_local_addon; ORMLite looks up, updates and deletes rows by this value, so
     * two items with the same id refer to the same row.
     */
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private String md5;

    @DatabaseField
    private String name;

    @DatabaseField
    private String path;
    @DatabaseField
    private String resTag;
    @DatabaseField
    private String resVersion;
    @DatabaseField
    private String typeName;
    @DatabaseField
    private Long updateTime;
    /**
     * Primitive, so an item built without setUserId stores 0.
     */
    @DatabaseField
    private long userId;
    @DatabaseField
    private String zipPath;

    public String getAddonPackId() {
        return addonPackId;
    }

    public String getAddonPackVersion() {
        return addonPackVersion;
    }

    public String getAddress() {
        return address;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public int getComeFrom() {
        return comeFrom;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getDatabaseTime() {
        return databaseTime;
    }

    public String getDependentPackVersion() {
        return dependentPackVersion;
    }

    public String getDependentTexturePackId() {
        return dependentTexturePackId;
    }

    public String getDependentTexturePath() {
        return dependentTexturePath;
    }

    public Integer getEncryptType() {
        // Null means no encryption type was stored; returning 0 spares callers from unboxing a
        // null Integer, so a freshly built item yields 0.
        if (encryptType == null) return 0;
        else return encryptType;
    }

    public Long getId() {
        return id;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getResTag() {
        return resTag;
    }

    public String getResVersion() {
        return resVersion;
    }

    public String getTypeName() {
        return typeName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setAddonPackId(String addonPackId) {
        this.addonPackId = addonPackId;
    }

    public void setAddonPackVersion(String addonPackVersion) {
        this.addonPackVersion = addonPackVersion;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    /**
     * Meant to hold ONLINE or NATIVE; any other int is stored as given.
     */
    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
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

    public void setDependentPackVersion(String dependentPackVersion) {
        this.dependentPackVersion = dependentPackVersion;
    }

    public void setDependentTexturePackId(String dependentTexturePackId) {
        this.dependentTexturePackId = dependentTexturePackId;
    }

    public void setDependentTexturePath(String dependentTexturePath) {
        this.dependentTexturePath = dependentTexturePath;
    }

    /**
     * Accepts null; getEncryptType still reports 0 in that case.
     */
    public void setEncryptType(Integer encryptType) {
        this.encryptType = encryptType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setResTag(String resTag) {
        this.resTag = resTag;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
