/*
 * Pairs one resource's details with a list of recommended resources, all as ResourceDetailEntity.
 * ResourceDetailResult holds an instance of this class under its result field.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;
import java.util.List;

public class ResourceDetailRespone implements Serializable {
    private List<ResourceDetailEntity> recommend;

    private ResourceDetailEntity resources;

    public List<ResourceDetailEntity> getRecommend() {
        return recommend;
    }

    public ResourceDetailEntity getResources() {
        return resources;
    }

    public void setRecommend(List<ResourceDetailEntity> recommend) {
        this.recommend = recommend;
    }

    public void setResources(ResourceDetailEntity resources) {
        this.resources = resources;
    }
}
