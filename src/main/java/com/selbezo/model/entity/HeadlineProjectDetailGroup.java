/*
 * Serializable entity for a headline project group: author, title, introduction, timestamps,
 * status, child-item count and score total, with getters and setters. Both image getters expand
 * relative paths with Constant.ImgUrl in the same way and store the result back in the field, so
 * reading an image changes the object's state.
 */
package com.selbezo.model.entity;

import com.selbezo.model.Constant;

import java.io.Serializable;

/**
 *
 * 资讯下的组和组对应文章实体
 *
 */
public class HeadlineProjectDetailGroup implements Serializable{
    private static final long serialVersionUID = -9081168758914432892L;
    private String authorName;                //文章作者名字
    private String coverImage;            //封面图片地址
    private long createTime;                //创建时间
    private String headerImage;            //头部图片地址
    private int id;
    private String introduction;
    private long lastAddTime;         //最后添加子项目时间
    private int status;
    private String title;
    /**
     * total and totalScore are kept separately; nothing here derives an average from them.
     */
    private int total;                //此项目子项目总个数
    private int totalScore;            //此项目子项目评分总分
    private long updateTime;        //最后更新时间

    public String getAuthorName() {
        return authorName;
    }

    /**
     * A non-blank value without an "http" prefix is prefixed once with ImgUrl and saved. For
     * example, "/g.png" becomes ImgUrl + "/g.png", and later reads return that saved string
     * unchanged until setCoverImage stores a new value.
     */
    public String getCoverImage() {
        // 相对路径补全为图片域名地址
        if (!StringUtil.isBlank(coverImage)) {
            if (!coverImage.startsWith("http")) {
                coverImage = Constant.ImgUrl + coverImage;
            }
        }
        return coverImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Same rule as getCoverImage for the header image: a value starting with "http" is left as is,
     * a relative one is prefixed once and kept, and a value isBlank reports as blank is returned
     * as stored.
     */
    public String getHeaderImage() {
        if (!StringUtil.isBlank(headerImage)) {
            if (!headerImage.startsWith("http")) {
                headerImage = Constant.ImgUrl + headerImage;
            }
        }
        return headerImage;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getLastAddTime() {
        return lastAddTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }
    public int getTotalScore() {
        return totalScore;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLastAddTime(long lastAddTime) {
        this.lastAddTime = lastAddTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
