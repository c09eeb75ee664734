// Stand-in for the Sina Weibo SDK (no registry serves it): the Weibo app's answer; errCode 0 done, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public String transaction;
    public int errCode;
    public String errMsg;
}
