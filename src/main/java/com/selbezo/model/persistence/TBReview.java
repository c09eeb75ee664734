/*
 * Holds a resource under review as a row of the ORMLite table tb_review, keyed by id. It handles
 * address and cover-image URLs the same way McResources does, and adds a persisted verify column.
 * Only fields marked @DatabaseField are columns; md5, the type object, the author name and ext1 to
 * ext3 stay on the object only. getAddress prefixes any non-http address with Constant.PkgUrl
 * regardless of isLocal, and getObjectSize returns null when no size is stored.
 */
package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.McType;
import com.selbezo.model.entity.StringUtil;

import java.io.Serializable;

/**
 *  审核用
 */
@DatabaseTable(tableName = "tb_review")
public class TBReview implements Serializable {

    private static final long serialVersionUID = 1427188338198L;
    /**
     * 需添加
     */
    public static final int NEED_ADD = 3;
    /**
     * 已下载
     */
    public static final int DOWNLOADED = 1;
    /**
     * 需删除
     */
    public static final int NEED_DELETE = 2;

    /**
     * 网上,非已下载
     */
    public static final int ONLINE = 4;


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
    private String description;

    @DatabaseField
    private String resVersion;
    @DatabaseField(id = true)
    private Long id;

    /**
     * Public and persisted; it is the one column here with no matching column in McResources.
     */
    @DatabaseField
    public Integer verify;

    @DatabaseField
    private Long objectSize;

    @DatabaseField
    private Integer status;
    @DatabaseField
    private String title;
    @DatabaseField
    private Integer typeId;
    @DatabaseField
    private String typeName;

    @DatabaseField
    private Long databaseTime;
    private String md5;
    @DatabaseField
    private long publishTime;
    private McType mcType;
    private String authorUserName;
    private String ext1;
    private String ext2;
    private String ext3;

    public TBReview() {
    }

    public TBReview(Long id) {
        this.id = id;
    }

    /**
     * 非http地址时，加上PkgUrl前缀
     */
    public String getAddress() {
        // Null and relative addresses get Constant.PkgUrl in front: "x.zip" becomes PkgUrl +
        // "x.zip", and null becomes PkgUrl alone. isLocal is not consulted, so a local path is
        // prefixed too.
        if (address == null || (!address.startsWith("http"))) {
            return Constant.PkgUrl + ((address == null) ? "" : address);
        }
        return address;
    }

    /**
     * Public field with no column annotation; getAddress in this class ignores it.
     */
    public boolean isLocal;
    public String getAuthorUserName() {
        return authorUserName;
    }

    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public String getCoverImage() {
        // A cover that StringUtil.isBlank accepts gives ""; values starting with "http" pass
        // through, and other values get Constant.ImgUrl in front.
        return StringUtil.isBlank(coverImage) ? "" : (coverImage.startsWith("http") ? coverImage : Constant.ImgUrl + coverImage);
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

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public Long getId() {
        return id;
    }

    public McType getMcType() {
        return mcType;
    }

    public String getMd5() {
        return md5;
    }

    public Long getObjectSize() {
        // Returns the stored wrapper as it is, so a missing size comes back null and callers must
        // check before unboxing.
        return objectSize;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getResVersion() {
        return resVersion;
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

    public void setAuthorUserName(String authorUserName) {
        this.authorUserName = authorUserName;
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

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMcType(McType mcType) {
        this.mcType = mcType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setObjectSize(Long objectSize) {
        this.objectSize = objectSize;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setResVersion(String resVersion) {
        this.resVersion = resVersion;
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
