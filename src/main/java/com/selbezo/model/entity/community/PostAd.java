package com.selbezo.model.entity.community;

/**
 * 插在帖子列表中的广告
 */
public class PostAd extends Post {

    public int adCode;
    public String imgUrl;
    public String linkUrl;
}
