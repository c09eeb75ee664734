package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 应用墙中的推荐应用
 */
public class AppWallInfo implements Serializable {

    private int id;
    private String name;
    private String code;//应用包名
    private String imgUrl;
    private String orgUrl;//apk下载地址
    private String mcDesc;
    private String size;
    private boolean exitApp;//当前手机已安装

    public boolean isDownloading;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public String getMcDesc() {
        return mcDesc;
    }

    public String getSize() {
        return size;
    }

    public boolean isExitApp() {
        return exitApp;
    }
}
