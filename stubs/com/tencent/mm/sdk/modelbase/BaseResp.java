// Stand-in for the WeChat open SDK (no registry serves it): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_SENT_FAILED = -3;
        public static final int ERR_AUTH_DENIED = -4;
        public static final int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("_wxapi_command_type", getType());
        bundle.putInt("_wxapi_baseresp_errcode", errCode);
        bundle.putString("_wxapi_baseresp_errstr", errStr);
        bundle.putString("_wxapi_baseresp_transaction", transaction);
        bundle.putString("_wxapi_baseresp_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("_wxapi_baseresp_errcode");
        errStr = bundle.getString("_wxapi_baseresp_errstr");
        transaction = bundle.getString("_wxapi_baseresp_transaction");
        openId = bundle.getString("_wxapi_baseresp_openId");
    }
}
