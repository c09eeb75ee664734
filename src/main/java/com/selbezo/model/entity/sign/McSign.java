package com.selbezo.model.entity.sign;

import java.io.Serializable;

/**
 * 用户签到记录
 */
public class McSign implements Serializable {

    private long userId;
    /** 签到历史，服务器给出的签到日期串 */
    private String signHistory;
    private long createTime;
    private long lastSignTime;
    /** 剩余补签次数 */
    private int reSignCount;
    /** 连续签到天数 */
    private int continueSignCount;
    /** 累计签到天数 */
    private int allSignCount;

    public long getUserId() {
        return userId;
    }

    public String getSignHistory() {
        return signHistory;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLastSignTime() {
        return lastSignTime;
    }

    public int getReSignCount() {
        return reSignCount;
    }

    public int getContinueSignCount() {
        return continueSignCount;
    }

    public int getAllSignCount() {
        return allSignCount;
    }
}
