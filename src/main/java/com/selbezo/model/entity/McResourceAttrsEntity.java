package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资源属性（玩法、特性标签、版本、清晰度等）
 */
public class McResourceAttrsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int attributeId;
    public String attributeName;
    public String attributeIcon;
    public int totalCount;
}
