package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 资源详情接口：资源、推荐、配套资源和详情页广告
 */
public class ResourceDetailRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    private ResourceDetailEntity resources;
    private List<ResourceDetailEntity> recommend;
    private List<ResourceRelationEntity> releations;

    public AdInfo ads;

    public ResourceDetailEntity getResources() {
        return resources;
    }

    public List<ResourceDetailEntity> getRecommend() {
        return recommend;
    }

    public List<ResourceRelationEntity> getReleations() {
        return releations;
    }
}
