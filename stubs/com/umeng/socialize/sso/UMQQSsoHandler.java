// Stand-in for the Umeng social share SDK (no registry serves it): the QQ sign-in handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 5658;
    }
}
