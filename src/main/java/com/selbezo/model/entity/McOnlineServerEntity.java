package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 联机服务器
 */
public class McOnlineServerEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String description;
    public String gameVer;      //支持的版本, 以","分隔
    public String qq;
    public String score;        //评分
    public int online;          //1:在线
    public int curPlayerCnt;
    public int maxPlayerCnt;
    public String[] snapshots;  //截图
    public String[] tagIds;
}
