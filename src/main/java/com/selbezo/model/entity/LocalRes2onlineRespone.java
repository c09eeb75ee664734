package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 本地资源对应的线上资源
 */
public class LocalRes2onlineRespone implements Serializable {

    private List<ResourceDetailEntity> dataItems;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }
}
