/*
 * Serializable entity for one article inside a headline project group, holding author, cover,
 * text, timing, a video flag and a page-view statistic, with getters and setters. The cover getter
 * turns a relative image path into a full URL when it is read. redirectUrl is public and accessed
 * directly.
 */
package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;
import com.selbezo.model.Constant;

import java.io.Serializable;

/**
 *
 * 组中对应的文章实体
 *
 */
public class HeadlineProjectDetailArticle implements Serializable {
    private static final long serialVersionUID = 1673045677816356595L;

    private String authorName;
    private String coverImage;
    private int id;//文章id
    private String introduction;//文章简介
    private String title;
    private ResourceStatModel statPv;
    private long publishTime;  // 发布时间
    private int videoFlag;//是否是视频（0-不是1-是）
    private int typeId;//频道id
    private long updateTime;//修改时间

    public String redirectUrl;//链接点击跳转到的地址

    public String getAuthorName() {
        return authorName;
    }

    /**
     * Rewrites the stored field on first read: a non-blank value not starting with "http" gets
     * Constant.ImgUrl prepended, so "/c.jpg" becomes ImgUrl + "/c.jpg". The next read sees the
     * "http" prefix and returns the value unchanged. A new value from setCoverImage is expanded
     * again on its next read. ImgUrl is read at call time, so a later change to it does not alter
     * a value already expanded, and a value that isBlank reports as blank is returned untouched.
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

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public ResourceStatModel getStatPv() {
        return statPv;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getVideoFlag() {
        return videoFlag;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setStatPv(ResourceStatModel statPv) {
        this.statPv = statPv;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoFlag(int videoFlag) {
        this.videoFlag = videoFlag;
    }
}
