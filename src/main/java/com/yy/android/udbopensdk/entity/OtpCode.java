/*
 * Result object implementing IUdbResult that carries an OTP string and a session id, each set and
 * read through plain accessors with no checks.
 */
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class OtpCode implements IUdbResult {
    private String otp;
    private String sessionId;

    public String getOtp() {
        return otp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
