/*
 * Result object implementing IUdbResult that carries a message, a byte array and a target app id
 * through plain setters and getters.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class JumpCode implements IUdbResult {
    private String msg;
    private byte[] otps;
    private String tagappid;

    public String getMsg() {
        return msg;
    }

    public byte[] getOtps() {
        // Returns the stored array itself, not a copy.
        return otps;
    }

    public String getTagappid() {
        return tagappid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOtps(byte[] otps) {
        this.otps = otps;
    }

    public void setTagappid(String tagappid) {
        this.tagappid = tagappid;
    }
}
