package com.selbezo.model.entity;

import java.io.Serializable;

public class ResourceDetailResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResourceDetailRespone result;

    public ResourceDetailRespone getResult() {
        return result;
    }
}
