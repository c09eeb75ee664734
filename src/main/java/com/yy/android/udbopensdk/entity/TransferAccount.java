/*
 * Holds the same account fields as AccountData, but every value, ids and login types included, is
 * a String. Getters map null or empty fields to "", so callers never receive null from them, while
 * toString prints the raw fields. Being Serializable, its field names and serialVersionUID fix the
 * stored form.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class TransferAccount implements Serializable {
    
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 123L;
    public String lastLoginTime;            // 上次登陆时间
    public String lastLoginType;            // 上次登陆的类型
    public String logMsg;                    // 存放上次 登陆时的 输出日志的信息
    public String loginType;                        // 登陆类型
    public String name;                        // 名称 --- 用户名登陆:用户名  密宝登陆:密保卡 卡号 英文字母
    public String pwd;                        // 用户名登陆:密码
    public String accountInfo;                // 用来存放 可能有用的账户信息
    /**
     * Numeric ids are stored as text; no parsing or range check happens here.
     */
    public String yyUid;                // 登陆成功后获取
    public String accessToken;        // 登陆成功后获取
    public String mobilePhone;
    public String yyId;                // 登陆成功后获取
    public String udbUid;                // 登陆成功后获取
    
    public String getAccessToken() {
        return TextUtils.isEmpty(accessToken) ? "" : accessToken;
    }
    
    
    public String getAccountInfo() {
        return TextUtils.isEmpty(accountInfo) ? "" : accountInfo;
    }
    
    public String getLastLoginTime() {
        return TextUtils.isEmpty(lastLoginTime) ? "" : lastLoginTime;
    }
    
    /**
     * Returns the type as text, so "" rather than 0 when unset.
     */
    public String getLastLoginType() {
        return TextUtils.isEmpty(lastLoginType) ? "" : lastLoginType;
    }
    
    public String getLogMsg() {
        return TextUtils.isEmpty(logMsg) ? "" : logMsg;
    }
    
    public String getLoginType() {
        return TextUtils.isEmpty(loginType) ? "" : loginType;
    }
    
    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }
    
    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }
    
    public String getPwd() {
        return TextUtils.isEmpty(pwd) ? "" : pwd;
    }
    
    public String getUdbUid() {
        return TextUtils.isEmpty(udbUid) ? "" : udbUid;
    }
    
    public String getYyId() {
        return TextUtils.isEmpty(yyId) ? "" : yyId;
    }
    
    public String getYyUid() {
        return TextUtils.isEmpty(yyUid) ? "" : yyUid;
    }
    
    @Override
    public String toString() {
        // Fields are passed directly rather than through the getters, so unset values print as
        // "null"; the labels follow AccountData's field names, e.g. name is shown as accountName.
        return String.format("accountName = %s, pwd = %s,"
                        + "last_loginTime = %s,last_loginType = %s,"
                        + "logmsg = %s,loginType = %s,"
                        + "accountInfo = %s,yyUid = %s,accessToken = %s,mobilePhone = %s, yyid = %s,udbUid = %s",
                name, pwd, lastLoginTime,
                lastLoginType, logMsg,
                loginType, accountInfo,
                yyUid, accessToken,
                mobilePhone, yyId, udbUid);
    }
}
