package com.selbezo.model.entity;

/**
 * 插在资源列表里的广告项
 */
public class ResourceAdDetailEntity extends ResourceDetailEntity {

    private static final long serialVersionUID = 1L;

    public int adCode;
    public String imgUrl;
    public String linkUrl;
    public String brief;
    public int showType;
    public int position;
}
