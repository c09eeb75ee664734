package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 广告信息
 */
public class AdInfo implements Serializable {

    private int id;
    private String name;
    private String imgUrl;//广告图片地址
    private String orgUrl;//点击跳转地址

    public String title;
    public String brief;
    public int position;
    public int showType;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrgUrl() {
        return orgUrl;
    }
}
