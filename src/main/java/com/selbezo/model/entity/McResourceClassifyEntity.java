package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源分类
 */
public class McResourceClassifyEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private int parentTypeId;
    private String typeName;
    private String typeIcon;
    private int totalCount;

    public Integer getId() {
        return id;
    }

    public int getParentTypeId() {
        return parentTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
