package com.selbezo.model.entity.resource;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

import java.io.Serializable;

/**
 * 一条资源动态
 */
public class ResourceGroup implements Serializable {

    public ResourceGroupItemInfo msgInfo;
    public PersonalWorksSummary object;
}
