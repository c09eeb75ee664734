package com.selbezo.model.entity.sign;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

/**
 * 签到排行中的一项
 */
public class SignRankItem implements Serializable {

    private McSign sign;
    private UserInfo user;

    public McSign getSign() {
        return sign;
    }

    public UserInfo getUser() {
        return user;
    }
}
