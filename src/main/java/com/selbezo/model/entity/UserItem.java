package com.selbezo.model.entity;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * 用户列表的一项：用户和与他的关系
 */
public class UserItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public UserInfo user;
    public UserRelative userRela;
}
