package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.selbezo.model.Constant;

import java.io.Serializable;

/**
 * 资源收藏夹
 */
public class FavoriteResources implements Serializable {

    /**
     * Changing this value makes instances serialised earlier fail to deserialise.
     */
    private static final long serialVersionUID = 5156568195210428199L;

    private String address;            //资源文件下载地址
    /**
     * These codes differ from Constant.RESOURCE_TYPE_* (skin 2, map 1, texture 4), so values
     * cannot be passed between the two schemes unchanged.
     */
    private Integer baseTypeId;        //0:皮肤,1:地图,2:材质
    private String briefDesc;        //地图简介，皮肤不需
    private String coverImage;    //封面图片，皮肤的需要到具体资源中才有
    /**
     * createTime and publishTime are primitives, so they read 0 when the value was never set.
     */
    private long createTime;         //创建时间
    private String description;        //资源描述
    public int encryptType;        //收藏时带下来的地址类型 参考ResourceVo的encryptType用于识别加密不加密
    public int refCount;           //扩展包含的资源数
    private Long id;                //收藏记录的id
    private McType mcType;            //资源相应的热门类型
    private Long objectSize;        //文件大小
    private long publishTime;        //资源发表时间
    private ResourceStatModel statDl;
    private Integer status;            //收藏状态
    private String title;            //资源标题
    private Integer typeId;            //热门类型id

    /**
     * @return the address
     */
    public String getAddress() {
        return address.startsWith("http") ? address : (Constant.PkgUrl + address);
    }

    /**
     * @return the baseTypeId
     */
    public Integer getBaseTypeId() {
        return baseTypeId;
    }

    /**
     * @return the briefDesc
     */
    public String getBriefDesc() {
        return briefDesc;
    }

    /**
     * @return the coverImage
     */
    public String getCoverImage() {
        // Follows the same rule as getAddress, but with ImgUrl. coverImage must be non-null here.
        return coverImage.startsWith("http") ? coverImage : (Constant.ImgUrl + coverImage);
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return the mcType
     */
    public McType getMcType() {
        return mcType;
    }

    /**
     * @return the objectSize
     */
    public Long getObjectSize() {
        return objectSize;
    }

    /**
     * @return the publishTime
     */
    public long getPublishTime() {
        return publishTime;
    }

    /**
     * @return the statDl
     */
    public ResourceStatModel getStatDl() {
        return statDl;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the typeId
     */
    public Integer getTypeId() {
        return typeId;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @param baseTypeId the baseTypeId to set
     */
    public void setBaseTypeId(Integer baseTypeId) {
        this.baseTypeId = baseTypeId;
    }

    /**
     * @param briefDesc the briefDesc to set
     */
    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    /**
     * @param coverImage the coverImage to set
     */
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @param mcType the mcType to set
     */
    public void setMcType(McType mcType) {
        this.mcType = mcType;
    }

    /**
     * @param objectSize the objectSize to set
     */
    public void setObjectSize(Long objectSize) {
        this.objectSize = objectSize;
    }

    /**
     * @param publishTime the publishTime to set
     */
    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * @param statDl the statDl to set
     */
    public void setStatDl(ResourceStatModel statDl) {
        this.statDl = statDl;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param typeId the typeId to set
     */
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

}
