package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class McResourceProjectListGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<McResourceProjectListEntity> groupTypes;

    public List<McResourceProjectListEntity> getGroupTypes() {
        return groupTypes;
    }
}
