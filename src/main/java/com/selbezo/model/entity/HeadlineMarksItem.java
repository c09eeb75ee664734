package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 资讯角标
 */
public class HeadlineMarksItem implements Serializable {

    private String attributeCode;
    private String iconPath;

    public String getAttributeCode() {
        return attributeCode;
    }

    public String getIconPath() {
        return iconPath;
    }
}
