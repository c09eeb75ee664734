package com.selbezo.model.entity;

import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.persistence.McResources;

import java.util.List;

/**
 * 投稿审核详情
 */
public class ContributeReviewDetailsEntity extends McResources {

    public Integer verifyStatus;//审核状态

    public int approvedCounts;//赞成票数

    public int unapprovedCounts;//反对票数

    public List<ResourcesImages> resourcesImages;

    public UserInfo user;//投稿作者
}
