package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class MapResourceListItemRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ResourceDetailEntity> dataItems;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }
}
