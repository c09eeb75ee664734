package com.selbezo.model.entity.caricature;

import java.io.Serializable;

/**
 * 漫画图片
 */
public class CaricatureImage implements Serializable {

    /** 图片路径，相对于图片服务器 */
    public String imageUrl;
}
