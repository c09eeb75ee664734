package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 热门搜索词
 */
public class HotWordItem implements Serializable {

    public String keyword;
}
