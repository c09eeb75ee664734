package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 当前用户与某用户的关系
 */
public class UserRelative implements Serializable {

    private static final long serialVersionUID = 1L;

    public int attend;          //1:我关注了他
    public int attended;        //1:他关注了我
    public long attendedTime;   //他关注我的时间
    public int black;           //1:已拉黑
}
