/*
 * Describes one image of a resource with three URL sizes, dimensions and timestamps. All three URL
 * getters follow one rule: a value starting with http is returned as stored, and anything else
 * gets NetToolUtil.ImgUrl in front. Setters store the raw value, so reading back a relative path
 * returns a different string than was set.
 */
package com.duowan.groundhog.mctools.entity;

import com.selbezo.util.NetToolUtil;

import java.io.Serializable;

public class ResourcesImages implements Serializable {
    private String bigImageUrl;
    private long createTime;
    /**
     * width and height are primitive ints, so they read 0 when never set.
     */
    private int height;
    private String imageUrl;
    private long resourcesId;
    private int resourcesImageId;
    private String smallImageUrl;
    private String title;
    private long updateTime;
    private int width;

    /**
     * The null check comes first, but a null field then falls to the prefix branch, and string
     * concatenation turns it into ImgUrl followed by the text "null".
     */
    public String getBigImageUrl() {
        if (bigImageUrl != null && bigImageUrl.startsWith("http")) {
            return bigImageUrl;
        } else {
            return NetToolUtil.ImgUrl + bigImageUrl;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Same rule as getBigImageUrl: a stored img/a.png comes back as ImgUrl followed by img/a.png,
     * while a full http URL is returned untouched.
     */
    public String getImageUrl() {
        if (imageUrl != null && imageUrl.startsWith("http")) {
            return imageUrl;
        } else {
            return NetToolUtil.ImgUrl + imageUrl;
        }
    }

    public long getResourcesId() {
        return resourcesId;
    }

    public int getResourcesImageId() {
        return resourcesImageId;
    }

    /**
     * Same rule again, including the null case, which yields ImgUrl followed by "null".
     */
    public String getSmallImageUrl() {
        if (smallImageUrl != null && smallImageUrl.startsWith("http")) {
            return smallImageUrl;
        } else {
            return NetToolUtil.ImgUrl + smallImageUrl;
        }
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getWidth() {
        return width;
    }


    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setResourcesId(long resourcesId) {
        this.resourcesId = resourcesId;
    }

    public void setResourcesImageId(int resourcesImageId) {
        this.resourcesImageId = resourcesImageId;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
