// Stand-in for the YY udb open sign-in SDK (no registry serves it): the answer to a sign-up by phone;
// resCode 0 done, 7 refused (reason says why), 11 the phone number already has an account.
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class Register4PhoneAck implements IUdbResult {
    public static final int SUC = 0;
    public static final int REFUSED = 7;
    public static final int PHONE_REGISTERED = 11;

    public int resCode;
    public String reason;
    public long yyid;
    public long yyuid;
    public String passport;
}
