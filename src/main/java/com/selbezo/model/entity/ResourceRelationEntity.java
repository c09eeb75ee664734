package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组配套资源
 */
public class ResourceRelationEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ResourceDetailEntity> resources;

    public List<ResourceDetailEntity> getResources() {
        return resources;
    }
}
