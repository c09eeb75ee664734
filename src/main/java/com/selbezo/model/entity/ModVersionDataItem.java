package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 投稿时可选的版本/清晰度属性
 */
public class ModVersionDataItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public Integer attributeId;
    public String attributeName;
    /**
     * Local selection flag, not part of the server data.
     */
    public boolean checked;
}
