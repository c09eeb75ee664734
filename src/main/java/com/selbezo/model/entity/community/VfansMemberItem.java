package com.selbezo.model.entity.community;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * 大Vfans成员排行中的一项
 */
public class VfansMemberItem implements Serializable {

    public UserInfo user;
    /** 热度 */
    public long heatScore;
}
