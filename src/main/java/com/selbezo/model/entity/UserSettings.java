package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 用户的消息设置, 1:开 0:关
 */
public class UserSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    public int msgNotifyToast;   //推送通知
    public int msgSysToast;      //系统消息通知
    public int msgBizToast;      //评论回复通知
    public int msgPrivateToast;  //私信通知
    public int msgUnknown;       //接收陌生人私信
    public int msgBoard;         //开放留言板
}
