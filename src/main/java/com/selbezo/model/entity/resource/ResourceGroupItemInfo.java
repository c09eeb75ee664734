package com.selbezo.model.entity.resource;

import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.workshop.WorkshopInfo;

import java.io.Serializable;

/**
 * 资源动态的来源：工作室或用户，以及动态标题和时间
 */
public class ResourceGroupItemInfo implements Serializable {

    public String title;
    public long createTime;
    public WorkshopInfo apiStudioSimple;
    public UserInfo userSimple;
}
