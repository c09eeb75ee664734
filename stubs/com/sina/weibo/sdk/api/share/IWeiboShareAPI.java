// Stand-in for the Sina Weibo SDK (no registry serves it): the app's handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, BaseRequest request);
}
