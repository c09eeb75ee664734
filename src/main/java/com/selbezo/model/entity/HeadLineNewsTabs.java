package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资讯频道tab
 */
public class HeadLineNewsTabs implements Serializable {

    private String title;
    private String code;
    private int type;//参考McResourceHeadlineBarTypeEnums
    private String url;
    private String bannerUrl;
    private int show;//1:显示
    private Integer versionCode;//最低版本，空为不限

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getShow() {
        return show;
    }

    public Integer getVersionCode() {
        return versionCode;
    }
}
