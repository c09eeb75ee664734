package com.selbezo.model.entity.loginentity;

import com.selbezo.model.entity.cloud.BaseRespone;

/**
 * 用户作品数
 */
public class UserWorkCountRespone extends BaseRespone {

    public int count;

    public UserWorkCountRespone() {
    }

    public UserWorkCountRespone(int code, String msg) {
        super(code, msg);
    }
}
