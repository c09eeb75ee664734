package com.selbezo.model.entity;

import java.io.Serializable;

/**
 * QQ互联get_user_info的返回
 */
public class QQInfoRespone implements Serializable {

    private static final long serialVersionUID = 1L;

    private int ret;
    private String nickname;
    private String figureurl_qq_2;

    public int getRet() {
        return ret;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFigureurl_qq_2() {
        return figureurl_qq_2;
    }
}
