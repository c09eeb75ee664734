package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * 用户等级详情
 */
public class UserGradeDetailResult implements Serializable {

    public UserMiniInfo user;
    /** 下一等级 */
    public int nextGrade;
    /** 升到下一等级所需积分 */
    public long nextGradeScore;
    public String nextGradeIcon;
}
