package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 专题详情：头部和资源列表
 */
public class McResourceProjectDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private McResourceProjectTopEntity group;
    private List<ResourceDetailEntity> resources;

    public McResourceProjectTopEntity getGroup() {
        return group;
    }

    public List<ResourceDetailEntity> getResources() {
        return resources;
    }
}
