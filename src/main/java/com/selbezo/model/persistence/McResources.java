/*
 * Models a downloadable resource as a row of the ORMLite table tb_resources, keyed by id. It also
 * carries data that lives only on the object: the type object, author name, ext1 to ext3, and the
 * review, pay and recommendation fields. Stored paths are relative unless they start with "http":
 * getAddress and getCoverImage turn them into full URLs using Constant.PkgUrl and Constant.ImgUrl,
 * and getOriginalAddress returns the stored form. Ids from PERSONAL_WORKS_ID_START upward mark
 * personal works, and getEncryptType and getObjectSize report a null column as 0.
 */
package com.selbezo.model.persistence;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.McType;
import com.selbezo.model.entity.StringUtil;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_resources")
public class McResources implements Serializable {

    private static final long serialVersionUID = 1427188338198L;

    /**
     * Threshold for isPersonalWorks: ids of ten billion and above count as personal works, so
     * 10000000001 does and 9999999999 does not. The l suffix is required because the value exceeds
     * int range.
     */
    public static final long PERSONAL_WORKS_ID_START = 10000000000l;

    /**
     * 已下载
     */
    public static final int DOWNLOADED = 1;

    /**
     * 需删除
     */
    public static final int NEED_DELETE = 2;

    /**
     * 需添加
     */
    public static final int NEED_ADD = 3;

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
    private Integer encryptType;
    @DatabaseField
    private String resVersion;
    @DatabaseField(id = true)
    private Long id;

    @DatabaseField
    private Long objectSize;

    public int payMoney;


    @DatabaseField
    private String sex;
    @DatabaseField
    private Integer status;
    @DatabaseField
    private String title;
    @DatabaseField
    private Integer typeId;
    @DatabaseField
    private String typeName;
    @DatabaseField
    private long userId;

    @DatabaseField
    private Long databaseTime;
    @DatabaseField
    private String md5;
    @DatabaseField
    private long publishTime;
    private Integer modpkg;
    private McType mcType;
    private String authorUserName;
    private String ext1;
    private String ext2;
    private String ext3;

    /**
     * Public fields with no column annotation, read and written directly rather than through
     * accessors.
     */
    public boolean isReview;
    public Integer verify;

    public McResources() {
    }

    public McResources(Long id) {
        this.id = id;
    }

    /**
     * 非http地址且非本地文件时，加上PkgUrl前缀
     */
    public String getAddress() {
        // A null address, or a relative one on a non-local resource, gets the package URL prefix.
        // For example, "a/b.zip" with isLocal false becomes Constant.PkgUrl + "a/b.zip", and null
        // becomes Constant.PkgUrl alone. Any value starting with "http" (which also matches
        // "https"), and any non-null path on a local resource, is returned unchanged.
        if (address == null || (!address.startsWith("http") && !isLocal)) {
            return Constant.PkgUrl + ((address == null) ? "" : address);
        }
        return address;
    }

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
       // When StringUtil.isBlank accepts the cover, the result is "" rather than a bare ImgUrl;
       // values starting with "http" pass through, and a relative name such as "c.png" becomes
       // Constant.ImgUrl + "c.png".
       return StringUtil.isBlank(coverImage)? "": (coverImage.startsWith("http")?coverImage:Constant.ImgUrl + coverImage);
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

    public Integer getEncryptType() {
        if (encryptType == null) return 0;
        else return encryptType;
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

    /**
     * fileMd5 is the digest of the file at path; it must match the recorded md5 (case ignored).
     */
    public boolean checkMd5(String path, String fileMd5) {
        // Compares only the supplied digest with the stored md5, ignoring case, so "ABC1" matches
        // "abc1". A null fileMd5 returns false, and a null stored md5 also gives false because
        // equalsIgnoreCase(null) is false.
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5);
    }

    public int getModpkg() {
        return modpkg;
    }

    public Long getObjectSize() {
        // A null size reads as 0, so callers can do arithmetic without a null check.
        return objectSize == null ? 0 : objectSize;
    }

    /**
     * 返回不带PkgUrl前缀的原始地址
     */
    public String getOriginalAddress() {
        // The raw stored value, possibly null and without the prefix that getAddress adds.
        return address;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getResVersion() {
        return resVersion;
    }

    public String getSex() {
        return sex;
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

    public long getUserId() {
        return userId;
    }

    /**
     * Set by callers; when true, getAddress treats a non-http address as a local path and leaves
     * it unprefixed.
     */
    public boolean isLocal;

    /**
     * 是否是个人作品
     */
    public boolean isPersonalWorks() {
        // Compares the id against PERSONAL_WORKS_ID_START; id is unboxed here, so it must be set
        // before this is called.
        return id >= PERSONAL_WORKS_ID_START;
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

    /**
     * Takes a primitive, so this setter cannot set encryptType back to null.
     */
    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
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

    public void setModpkg(int modpkg) {
        this.modpkg = modpkg;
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

    public void setSex(String sex) {
        this.sex = sex;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public String recommend;
    public String statusOpinion;
}
