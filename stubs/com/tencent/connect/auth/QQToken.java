// Stand-in for the Tencent QQ open SDK (no registry serves it): the session (app id, token, open id) of a Tencent instance.
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;
    private long expireTime;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /** expiresIn is in seconds from now, as the QQ answer gives it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
