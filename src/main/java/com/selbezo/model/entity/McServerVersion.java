package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源支持的游戏版本（属性id和名称）
 */
public class McServerVersion implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer attributeId;
    private String attributeName;

    public Integer getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeId(Integer attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }
}
