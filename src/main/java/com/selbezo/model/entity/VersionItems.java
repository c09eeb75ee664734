package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class VersionItems implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<VersionItemsEntity> items;

    public List<VersionItemsEntity> getItems() {
        return items;
    }
}
