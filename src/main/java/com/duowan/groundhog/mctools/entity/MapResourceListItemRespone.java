/*
 * Carries a list of ResourceDetailEntity items as a serializable bean. Nothing here copies the
 * list or checks it for null.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class MapResourceListItemRespone implements Serializable {
    private List<ResourceDetailEntity> dataItems;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<ResourceDetailEntity> dataItems) {
        this.dataItems = dataItems;
    }
}
