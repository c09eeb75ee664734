package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿图片，字段名与提交参数 images[i].xxx 一致
 */
public class ContributeImageItem implements Serializable {

    private String title;
    private String bigImageUrl;
    private int width;
    private int height;
    private String createTime;

    public String getImageTitle() {
        return title;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public int getImageWidth() {
        return width;
    }

    public void setImageWidth(int width) {
        this.width = width;
    }

    public int getImageHeight() {
        return height;
    }

    public void setImageHeight(int height) {
        this.height = height;
    }

    public String getImageCreateTime() {
        return createTime;
    }
}
