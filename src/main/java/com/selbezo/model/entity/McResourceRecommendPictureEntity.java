package com.selbezo.model.entity;

import java.io.Serializable;

public class McResourceRecommendPictureEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldValue;

    public String getFieldValue() {
        return fieldValue;
    }
}
