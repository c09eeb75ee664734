package com.selbezo.model.entity.loginentity;

import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * 登录结果，成功时code为200或201
 */
public class LoginRespone extends BaseRespone {

    private UserSimple result;

    public UserSimple getResult() {
        return result;
    }
}
