package com.selbezo.model.entity;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;
import java.util.List;

public class UserInfoItems implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<UserInfo> items;
}
