package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * 消息刷新间隔配置
 */
public class MessageIntervalEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public Msg msg;

    public static class Msg implements Serializable {

        private static final long serialVersionUID = 1L;

        public ReloadIntervalTime reloadIntervalTime;
    }

    public static class ReloadIntervalTime implements Serializable {

        private static final long serialVersionUID = 1L;

        public int privateMsgUI;
        public int tabForMe;
    }
}
