/*
 * Holds the server's answer to a request to send an SMS verification code, with resCode mapped to
 * a Chinese message through a per-instance table built in the constructor.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送 短信验证码请求的结果
 */
public class SendSmsCodeAck implements IUdbResult {
    /**
     * SUC equals the int default, so an unassigned resCode reads as success.
     */
    public static final int SUC = 0;
    public static final int SEND_MESSAGE_AUTH_FAIL = 1;//下发短信验证失败
    public static final int ACCOUNT_PWD_ERROR = 2;//账号或者密码错误
    public static final int TOKEN_AUTH_FAIL = 3;//票据验证失败
    public static final int ILLEGAL_OPERA = 4;//	非法操作拒绝处理
    public static final int SYSTEM_ERROR = 99;//	系统暂时错误，需重试
    public static final int PARAMS_ERROR = 100;//	参数错误
    public String context;//验证对特定数据的验证令牌
    public String extension;//扩展字段
    public String reason;//原因字段
    public int resCode;//状态码
    /**
     * Per instance and filled in the constructor, so every lookup sees all seven entries.
     */
    private Map<Integer, String> resCodeInfos = new HashMap<Integer, String>();

    public SendSmsCodeAck() {
        super();
        resCodeInfos.put(SUC, "成功");
        resCodeInfos.put(SEND_MESSAGE_AUTH_FAIL, "下发短信验证失败");
        resCodeInfos.put(ACCOUNT_PWD_ERROR, "账号或密码错误");
        resCodeInfos.put(TOKEN_AUTH_FAIL, "票据验证失败");
        resCodeInfos.put(ILLEGAL_OPERA, "非法操作拒绝处理");
        resCodeInfos.put(SYSTEM_ERROR, "系统暂时错误，需重试");
        resCodeInfos.put(PARAMS_ERROR, "参数错误");
    }

    public String getResCodeInfo() {
        // resCode is boxed to an Integer key; a code with no entry, such as 5, yields "未知结果返回".
        String msg = resCodeInfos.get(resCode);
        return TextUtils.isEmpty(msg) ? "未知结果返回" : msg;
    }

    @Override
    public String toString() {
        return String.format("context = %s,extension = %s,reason= %s,resCode = %s", context, extension, reason, resCode);
    }
}
