package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源搜索：官方资源(mc)和个人作品(perw)
 */
public class ResourceSearchRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    public MapResourceListItemRespone mc;
    public MapResourceListItemRespone perw;
}
