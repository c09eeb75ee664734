package com.selbezo.model.entity.loginentity;

import java.io.Serializable;

/**
 * 微信授权返回的用户信息，字段名与微信接口一致
 */
public class WXRespone implements Serializable {

    public String access_token;
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;
}
