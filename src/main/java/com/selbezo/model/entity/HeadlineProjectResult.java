package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class HeadlineProjectResult implements Serializable {

    private List<HeadlineProjectEntity> items;

    public List<HeadlineProjectEntity> getItems() {
        return items;
    }
}
