/*
 * Holds a list of ResourceDetailEntity items, the same shape as MapResourceListItemRespone. The
 * accessors only store and return the list.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class ResourceItemRespone implements Serializable {
    private List<ResourceDetailEntity> dataItems;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<ResourceDetailEntity> dataItems) {
        this.dataItems = dataItems;
    }
}
