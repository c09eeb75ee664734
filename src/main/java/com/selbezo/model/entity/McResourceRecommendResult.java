package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class McResourceRecommendResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<McResourceRecommendItems> items;

    public List<McResourceRecommendItems> getItems() {
        return items;
    }
}
