package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * 用户获得的勋章
 */
public class UserMedal implements Serializable {

    public Medal medal;
}
