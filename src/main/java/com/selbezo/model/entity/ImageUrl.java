package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 帖子图片
 */
public class ImageUrl implements Serializable {

    public Integer tieImageId;
    public String imageUrl;
    public String smallImageUrl;
    public String bigImageUrl;
    public int width;
    public int height;

    public boolean scaled;//width/height已按屏幕缩放
}
