package com.selbezo.model.entity.community;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 群组成员，按角色分组
 */
public class GroupMember implements Serializable {

    /** 群主 */
    public List<UserInfo> master;
    /** 管理员 */
    public List<UserInfo> manager;
    /** 活跃成员 */
    public List<UserInfo> activity;
}
