package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一类专题
 */
public class McResourceProjectListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupType;
    private List<McResourceProjectEntity> groups;

    public String getGroupType() {
        return groupType;
    }

    public List<McResourceProjectEntity> getGroups() {
        return groups;
    }
}
