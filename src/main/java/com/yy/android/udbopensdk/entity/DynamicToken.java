/*
 * Collects what the client sends back while answering a login challenge: the server's token
 * context plus an optional picture code and security question answer. Setters build fresh nested
 * objects and getters read through them, returning "" when a nested object is absent.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

/**
 * 登陆的时候应该拥有的token数据，和后续用户登陆后需要输入的内容
 */
public class DynamicToken {
    public String tokenContext; // 服务器返回的验证要用的匹配数据
    public LoginPicCode loginPicCode; // 用户输入的图片验证码
    public LoginSecq loginSecq; // 用户输入的密保问题

    public String getPicCodeId() {
        // Only a missing loginPicCode maps to ""; a stored null picId is returned as null.
        return loginPicCode != null ? loginPicCode.picId : "";
    }

    public String getPicValiCode() {
        return loginPicCode != null ? loginPicCode.valiCode : "";
    }

    public String getSecqAns() {
        // Unlike the picture code getters, this also maps a null or empty answer to "".
        return loginSecq != null && !TextUtils.isEmpty(loginSecq.answer) ? loginSecq.answer : "";
    }

    public String getSecqQue() {
        return loginSecq != null && !TextUtils.isEmpty(loginSecq.question) ? loginSecq.question : "";
    }

    public String getTokenContext() {
        // Returns null until setTokenContext is called.
        return tokenContext;
    }

    public void setLoginPicCode(String picCode_id, String picCode_valCodeString) {
        // Each call replaces the previous object, so both values must be supplied together.
        loginPicCode = new LoginPicCode();
        loginPicCode.picId = picCode_id;
        loginPicCode.valiCode = picCode_valCodeString;
    }

    public void setLoginSecq(String secq_que, String secq_ans) {
        loginSecq = new LoginSecq();
        loginSecq.question = secq_que;
        loginSecq.answer = secq_ans;
    }

    public void setTokenContext(String tokenContext) {
        this.tokenContext = tokenContext;
    }

    @Override
    public String toString() {
        // Values go through the getters, so absent nested objects print as empty instead of
        // throwing a NullPointerException.
        return String.format("tokenContext = %s "
                        + ",loginPicCode.picId = %s,loginPicCode.valiCode = %s"
                        + ",loginSecq.question = %s"
                        + " , loginSecq.question = %s",
                tokenContext
                , getPicCodeId(), getPicValiCode()
                , getSecqQue()
                , getSecqAns());
    }

    /**
     * 密码保护验证
     */
    public static class LoginSecq {
        public String question; // 密保问题
        public String answer; // 密保答案
    }

    /**
     * 图片验证码
     */
    public static class LoginPicCode {
        public String picId; // 服务器返回的更新图片验证码的Id结果
        public String valiCode; // 用户输入的验证码数据
    }
}
