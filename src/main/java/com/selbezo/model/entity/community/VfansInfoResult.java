package com.selbezo.model.entity.community;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 大Vfans 信息实体
 * ProjectName: SELBEZO-ANDROID
 */
public class VfansInfoResult implements Serializable {

    /** 大Vfans 信息*/
    public Forum tieba;

    /**
     * Primitive flag, so it reads false whenever no value was set.
     */
    public boolean isEditable;

    /** Vfans 成员放 在角色列表内*/
    public List<Forum.RoleUserList> apiTiebaRoleUserList;

    /** 当前用户信息*/
    public UserInfo actUser;

}
