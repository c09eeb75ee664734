package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分类列表：子分类在types，属性在items
 */
public class McResourceClassifyList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<McResourceClassifyEntity> types;
    private List<McResourceAttrsEntity> items;

    public List<McResourceClassifyEntity> getTypes() {
        return types;
    }

    public List<McResourceAttrsEntity> getItems() {
        return items;
    }
}
