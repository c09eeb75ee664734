/*
 * Wraps a list of MapReflashResource batches, so each batch keeps its own items and timestamp. The
 * accessors only store and return the list.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class MapReflashResourceRespones implements  Serializable {
    private List<MapReflashResource> allData;

    public List<MapReflashResource> getAllData() {
        return allData;
    }

    public void setAllData(List<MapReflashResource> allData) {
        this.allData = allData;
    }
}
