/*
 * Describes the server's answer to a login attempt: a result code, a reason, challenge data for
 * the next step, and on success the account data and jump tokens. Result codes are named by the
 * int constants and translated into Chinese messages through a shared SparseArray that every
 * constructor call refills. Nested types carry the picture code challenge, the logged-in account
 * details and each per-app jump token.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.android.udbopensdk.callback.IUdbResult;

import java.util.List;

public class LoginAck implements IUdbResult {
    /**
     * SUC is 0, matching the int default, so a LoginAck whose resCode is never assigned reads as
     * success.
     */
    public static final int SUC = 0;
    public static final int NEED_VERIFY = 1;// 需要 （下发类图片验证码验证）
    public static final int NEED_DYNAMIC_VERIFY = 2;// 需要 动态验证
    public static final int ACCOUNT_OR_PWD_ERROR = 3;// 账号或者密码错误
    public static final int TOKEN_ERROR = 4;// 票据验证失败
    public static final int ACCOUNT_LOCK = 5;// 账号被锁
    public static final int ACCOUNT_FREEING = 6;// 账号被临时冻结
    public static final int ILLEGAL_OPERA = 7;// 非法操作拒绝处理
    public static final int PHONE_TOKEN_ERROR = 8;// 手机令牌错误
    public static final int HARDWARE_TOKEN_ERROR = 9;// 硬件令牌错误
    public static final int IMAGE_VERIFICATION_CODE_ERROR = 10;// 图片验证码错误
    public static final int PASSWORD_VERIFICATION_ERROR = 11;// 密保问题验证错误
    public static final int MESSAGE_AUTH_ERROR = 12;// 系统短信验证码错误
    public static final int YID_LOGIN_REJECT = 13;// 无YY号登录权限
    public static final int USER_NO_LOGIN_AUTH = 14;// 无登录权限
    /**
     * The codes are not contiguous: after 14 come 21, 99 and 100.
     */
    public static final int USER_NO_WEB_LOGIN_AUTH = 21;// web封禁
    public static final int SERVER_SYSTEM_ERROR = 99;// 系统暂时错误，需重试
    public static final int PARAMS_ERROR = 100;
    /**
     * Static and shared by all instances; it stays empty until the first LoginAck is constructed,
     * so the static getResCodeInfo returns the fallback text for every code before then.
     */
    private static SparseArray<String> resCodeInfos;

    static {
        resCodeInfos = new SparseArray<String>();
    }

    public String context;// 验证对特定数据的验证令牌
    public int resCode;// 是否成功登陆；枚举定义
    public String reason;// 包含参考信息，当前登陆失败的原因
    public int dynamicStra;// 下发的动态验证，按照二进制表示;
    public LoginDataAck loginData;//登陆成功的结果
    public String nextNeedContext;
    public PicCodeLoadAck nextNeedPicCode;//图片验证码结果
    public List<JumpTokenAck> jumpTokens;//跳转票据
    public String extension;

    public LoginAck() {
        // Each construction puts the same entries again; SparseArray.put overwrites equal keys, so
        // the table keeps eighteen entries.
        initResCodeInfo();
    }

    /**
     * 根据code 给出相关提示
     */
    public static String getResCodeInfo(int resCode) {
        // Codes without an entry, such as 15 through 20, fall back to "未知结果返回"; for example 21
        // gives "web封禁".
        String msg = resCodeInfos.get(resCode);
        return TextUtils.isEmpty(msg) ? "未知结果返回" : msg;
    }

    private void initResCodeInfo() {
        // Keys are the constants above, so a new code needs both a constant and a put here,
        // otherwise it resolves to the fallback text.
        resCodeInfos.put(SUC, "成功");
        resCodeInfos.put(NEED_VERIFY, "需要进一步验证，（下发类图片验证码）");
        resCodeInfos.put(NEED_DYNAMIC_VERIFY, "需要进行动态验证");
        resCodeInfos.put(ACCOUNT_OR_PWD_ERROR, "账号或者密码错误");
        resCodeInfos.put(TOKEN_ERROR, "票据验证失败");
        resCodeInfos.put(ACCOUNT_LOCK, "账号被锁定");
        resCodeInfos.put(ACCOUNT_FREEING, "账号被临时冻结");
        resCodeInfos.put(ILLEGAL_OPERA, "非法操作拒绝处理");
        resCodeInfos.put(PHONE_TOKEN_ERROR, "手机令牌错误");
        resCodeInfos.put(HARDWARE_TOKEN_ERROR, "硬件令牌错误");
        resCodeInfos.put(IMAGE_VERIFICATION_CODE_ERROR, "图片验证码错误");
        resCodeInfos.put(PASSWORD_VERIFICATION_ERROR, "密保问题验证错误");
        resCodeInfos.put(MESSAGE_AUTH_ERROR, "系统短信验证码错误");
        resCodeInfos.put(YID_LOGIN_REJECT, "无YY号登录权限");
        resCodeInfos.put(USER_NO_LOGIN_AUTH, "无登录权限");
        resCodeInfos.put(USER_NO_WEB_LOGIN_AUTH, "web封禁");
        resCodeInfos.put(SERVER_SYSTEM_ERROR, "系统暂时错误，需重试");
        resCodeInfos.put(PARAMS_ERROR, "参数错误");
    }

    public String getResCodeInfo() {
        // Same lookup as the static variant, applied to this instance's resCode.
        String msg = resCodeInfos.get(resCode);
        return TextUtils.isEmpty(msg) ? "未知结果返回" : msg;
    }

    @Override
    public String toString() {
        // loginData 和 nextNeedPicCode 的内容不输出
        String loginDataString = "";
        if (loginData != null) {
            loginDataString = "";
        }

        String nextNeedPicCodeString = "";
        if (nextNeedPicCode != null) {
            nextNeedPicCodeString = "";
        }


        String jumpTokensString = "";
        if (this.jumpTokens != null) {
            // Uses the list's own toString; a null list prints as empty.
            jumpTokensString = jumpTokens.toString();
        }

        return String.format(" context = %s ,resCode = %s, reason = %s "
                        + ", dynamicStra = %s, loginData = %s"
                        + ",nextNeedPicCode = %s, nextNeedPicCode = %s"
                        + ",jumpTokens = %s, extension = %s",
                context, resCode, reason
                , dynamicStra, loginDataString
                , nextNeedPicCodeString
                , nextNeedPicCodeString, jumpTokensString, extension);
    }

    // 图片验证码结构
    public static class PicCodeLoadAck {
        public String picId; //图片验证码id
        public byte[] picCode;//图片数据
        public String reason;//失败原因

        public String toString() {
            // Prints only the image byte count, 0 when picCode is null, instead of the image data.
            int length = 0;
            if (picCode != null) {
                length = picCode.length;
            }
            return String.format(" picId = %s ,picCode.length = %s, reason = %s "
                    , picId, length, reason);
        }
    }

    // 登陆成功返回 的对当前 的账号的补充信息
    public static class LoginDataAck {
        public long yyUid;// 不为0 表示登陆成功
        public long yyId;// 帐号
        public long udbUid;// 帐号
        public String passport;// 帐号名称
        public String accessToken;
        public String accountInfo; // 登陆账号的个人信息。
        public String mobileMask;// 对应的手机号

        @Override
        public String toString() {

            // Formats all seven fields as stored, nulls included.
            return String.format(" yyUid = %s ,yyId = %s, udbUid = %s "
                            + ", passport = %s"
                            + ", accessToken = %s,accountInfo = %s,mobileMask = %s",
                    yyUid, yyId, udbUid
                    , passport
                    , accessToken, accountInfo, mobileMask);
        }

    }

    // 每个 跳转的 token结果。
    public static class JumpTokenAck {
        public String appId; // 此token对应在SDK中的业务名
        public String token;// 生成链接用到的票据token
        public int result;// 状态
        public String reason;// 状态对应的原因

        @Override
        public String toString() {

            // Formats all four fields as stored, with null strings printed as "null".
            return String.format(" appId = %s ,token = %s, result = %s "
                    + ",reason = %s", appId, token, result, reason);

        }

    }
}
