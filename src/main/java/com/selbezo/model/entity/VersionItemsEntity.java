package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 版本（或清晰度）筛选项
 */
public class VersionItemsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer attributeId;
    private String attributeName;

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
}
