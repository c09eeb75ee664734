package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿资源的图片
 */
public class DataImages implements Serializable {

    private String smallImageUrl;

    public String getSmallImageUrl() {
        return smallImageUrl;
    }
}
