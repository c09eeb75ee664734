/*
 * Serializable compact user profile with identity, avatar, signature, auth details and a nested
 * grade record, all held as public fields without accessors.
 */
package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * Description: 用户迷你资料信息，以及等级信息
 * ProjectName: SELBEZO-ANDROID
 */
public class UserMiniInfo implements Serializable {

    private static final long serialVersionUID = 4342449443834569251L;

    /** MC魔盒全球ID*/
    public long selbezoId;
    /** 用户id */
    public long userId;
    /** 昵称 */
    public String nickName;
    /** 头像地址 */
    public String avatarUrl;
    /** 签名 */
    public String signature;
    /** 用户认证状态 */
    public int userAuthStatus;
    /** 用户认证类型名称*/
    public String authTypeName;
    /** 用户认证类型图片地址*/
    public String authTypeImgUrl;
    /** 用户特权码，非空即有特权 */
    public String permItemCodeStr;

    public GradeScore gradeScore;

    /**
     * Mirrors UserGradeScore but holds score as a long instead of an int; as an inner class each
     * instance belongs to an enclosing UserMiniInfo.
     */
    public class GradeScore implements Serializable {

        private static final long serialVersionUID = -6346819680152638922L;
        public long userId;

        /** 等级图标地址 */
        public String icon;

        /** 积分*/
        public long score;

        /** 等级*/
        public int grade;
    }
}
