// Stand-in for the Umeng social share SDK (no registry serves it): the Qzone sign-in handler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    @Override
    public int getRequestCode() {
        return 5657;
    }
}
