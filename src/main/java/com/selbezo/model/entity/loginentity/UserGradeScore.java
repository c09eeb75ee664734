/*
 * Serializable grade record for one user: the grade icon address, the score and the grade level.
 */
package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * Description: 用户等级积分相关信息
 * ProjectName: SELBEZO-ANDROID
 */
public class UserGradeScore implements Serializable {

    /**
     * Changing this value stops older serialized copies from loading.
     */
    private static final long serialVersionUID = -3503894547925962240L;

    public long userId;

    /** 等级图标地址 */
    public String icon;

    /** 积分*/
    public int score;

    /** 等级*/
    public int grade;

}
