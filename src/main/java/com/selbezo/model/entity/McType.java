package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源的热门类型
 */
public class McType implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String typeName;

    public Integer getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
