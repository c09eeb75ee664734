package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 文章子分类
 */
public class ArticalSubTypeItemsEntity implements Serializable {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
