package com.selbezo.model.entity.personalworkspace;

import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 作品详情
 */
public class PersonalWorksResult implements Serializable {

    public PersonalWorksSummary items;
    public AdInfo ads;
    /** 推荐的资源 */
    public List<ResourceDetailEntity> recommend;
    /** 关联的资源 */
    public List<ResourceRelationEntity> releations;
}
