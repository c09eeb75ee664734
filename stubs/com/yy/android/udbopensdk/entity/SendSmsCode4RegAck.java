// Stand-in for the YY udb open sign-in SDK (no registry serves it): the answer to "send a sign-up SMS code";
// resCode 0 sent, 14 the phone number already has an account.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class SendSmsCode4RegAck implements IUdbResult {
    public static final int SUC = 0;
    public static final int PHONE_REGISTERED = 14;

    public int resCode;
    public String reason;
}
