// Stand-in for the YY udb open sign-in SDK (no registry serves it): the answer to a password sign-in; resCode
// and its texts are LoginAck's (0 signed in, 1 type the picture code, 3 wrong account or password ...).
package com.yy.android.udbopensdk.entity;

import com.yy.android.udbopensdk.callback.IUdbResult;

public class LoginAck2 implements IUdbResult {
    public String context;
    public int resCode;
    public String reason;
    public long yyuid;
    /** The picture code to type when resCode is 1. */
    public String picId;
    public byte[] picData;
    public LoginDataAck loginData;

    public static class LoginDataAck {
        public long yyid;
        public long udbUid;
        public String passport;
        public String accessToken;
    }

    public String getResCodeInfo() {
        LoginAck ack = new LoginAck();
        ack.resCode = resCode;
        return ack.getResCodeInfo();
    }

    @Override
    public String toString() {
        return "resCode = " + resCode + ", reason = " + reason + ", yyuid = " + yyuid;
    }
}
