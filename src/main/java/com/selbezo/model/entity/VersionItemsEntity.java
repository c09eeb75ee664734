package com.selbezo.model.entity;

/**
 * 版本（或清晰度）筛选项
 */
public class VersionItemsEntity extends McServerVersion {

    private static final long serialVersionUID = 1L;
}
