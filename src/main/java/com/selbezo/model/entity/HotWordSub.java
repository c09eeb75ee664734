package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类下的热门搜索词
 */
public class HotWordSub implements Serializable {

    public int subType;

    public List<HotWordItem> items;
}
