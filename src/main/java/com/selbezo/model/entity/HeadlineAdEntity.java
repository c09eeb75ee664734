/*
 * Adds an ad image, an ad-slot code and a click link to the inherited headline entity fields.
 */
package com.selbezo.model.entity;

import java.io.Serializable;

/**
 *
 * 资讯广告实体
 *
 */
public class HeadlineAdEntity extends HeadlineEntity implements Serializable {
    public String imgUrl;//图片地址
    public int adCode;//广告位状态
    public String linkUrl;//点击跳转链接
}
