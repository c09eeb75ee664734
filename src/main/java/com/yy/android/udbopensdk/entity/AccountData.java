/*
 * Holds one account's login state as mutable public fields, with getters that turn null or empty
 * strings into "" and checks that decide whether the data is ready for login. It is Serializable,
 * so the field set and serialVersionUID together define the stored form.
 */
package com.yy.android.udbopensdk.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AccountData implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public int loginType = 0;                    // 登陆类型
    public String accountName = "";                // 名称 --- 用户名登陆:用户名  密宝登陆:密保卡 卡号 英文字母
    public String pwd = "";                        // 用户名登陆:密码
    public String last_loginTime = "";            // 上次登陆时间
    public int last_loginType = 0;                // 上次登陆的类型
    public String logmsg = "";                    // 存放上次 登陆时的 输出日志的信息
    public String accountInfo = "";                // 用来存放 可能有用的账户信息
    public long yyUid = 0;                // 登陆成功后获取
    public String accessToken = "";        // 登陆成功后获取
    public String mobilePhone = "";//登入YY绑定的电话号码
    public long yyid = 0;                // 登陆成功后获取
    public long udbUid = 0;                // 登陆成功后获取

    /**
     * Like the other String getters here, TextUtils.isEmpty covers both null and "", so callers
     * never receive null.
     */
    public String getAccessToken() {
        return TextUtils.isEmpty(accessToken) ? "" : accessToken;
    }

    public String getAccount() {
        return TextUtils.isEmpty(accountName) ? "" : accountName;
    }

    public String getAccountInfo() {
        return TextUtils.isEmpty(accountInfo) ? "" : accountInfo;
    }

    public String getLastLoginTime() {
        return TextUtils.isEmpty(last_loginTime) ? "" : last_loginTime;
    }

    public int getLastLoginType() {
        return last_loginType;
    }

    public String getLogMsg() {
        return TextUtils.isEmpty(logmsg) ? "" : logmsg;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMobilePhone() {
        return TextUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }

    public String getPwd() {
        return TextUtils.isEmpty(pwd) ? "" : pwd;
    }

    public long getUdbUid() {
        return udbUid;
    }

    public long getYyId() {
        return yyid;
    }

    public long getYyUid() {
        return yyUid;
    }

    /**
     * 是否通过静默验证成功
     */
    public boolean isLoginDataOK() {
        // Only a positive yyUid counts; the default 0 or any negative value yields false.
        if (yyUid > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 账号密码登陆时，账号和密码是否都已填写
     */
    public boolean isLoginDataOK2() {
        // Only loginType 1 qualifies: with loginType 1, accountName "bob" and pwd "" the result is
        // false, and any other type gives false whatever the fields hold.
        if (loginType == 1) {
            return !TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(pwd);
        } else {
            return false;
        }
    }

    /**
     * 是否为静默登陆（loginType 为 0）
     */
    public boolean isStaticLogin() {
        return loginType == 0;
    }

    @Override
    public String toString() {
        // The password itself is never formatted, only its length, and a null pwd prints as empty;
        // the other fields appear as stored, nulls included.
        return String.format("accountName = %s, pwd_length = %s," +
                        "last_loginTime = %s,last_loginType = %s," +
                        "logmsg = %s,loginType = %s," +
                        "accountInfo = %s,yyUid = %s,accessToken = %s,mobilePhone = %s, yyid = %s,udbUid = %s",
                accountName, (pwd == null ? "" : pwd.length()),
                last_loginTime, last_loginType
                , logmsg, loginType
                , accountInfo, yyUid, accessToken
                , mobilePhone, yyid, udbUid);

    }
}
