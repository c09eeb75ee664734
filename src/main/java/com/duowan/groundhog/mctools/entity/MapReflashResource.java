/*
 * Holds one batch of resource details together with its timestamp string. The getters and setters
 * only store and return the two fields.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class MapReflashResource implements Serializable {
    private List<ResourceDetailEntity> dataItems;
    /**
     * Kept as a plain String; nothing in this class parses or compares it.
     */
    private String timestamp;

    public List<ResourceDetailEntity> getDataItems() {
        return dataItems;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDataItems(List<ResourceDetailEntity> dataItems) {
        this.dataItems = dataItems;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
