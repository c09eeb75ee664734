package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class MapReflashResourceRespones implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MapReflashResource> allData;

    public List<MapReflashResource> getAllData() {
        return allData;
    }
}
