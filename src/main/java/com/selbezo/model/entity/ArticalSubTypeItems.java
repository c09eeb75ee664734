package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 文章子分类列表
 */
public class ArticalSubTypeItems implements Serializable {

    private List<ArticalSubTypeItemsEntity> items;

    public List<ArticalSubTypeItemsEntity> getItems() {
        return items;
    }
}
