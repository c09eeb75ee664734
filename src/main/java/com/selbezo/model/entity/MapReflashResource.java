package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 按时间分组的一批资源
 */
public class MapReflashResource implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ResourceDetailEntity> dataItems;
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
