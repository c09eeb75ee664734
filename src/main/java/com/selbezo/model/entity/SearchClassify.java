package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资讯搜索分类
 */
public class SearchClassify implements Serializable {

    private static final long serialVersionUID = 1L;

    public int typeId;
    public String title;
}
