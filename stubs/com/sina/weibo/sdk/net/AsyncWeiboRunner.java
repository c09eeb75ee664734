// Stand-in for the Sina Weibo SDK (no registry serves it): the open-API server is not rebuilt and nothing goes
// to the network, so every request fails with a WeiboException on the main thread.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

public class AsyncWeiboRunner {
    public AsyncWeiboRunner(Context context) {
    }

    public void requestAsync(final String url, WeiboParameters params, String httpMethod, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(new WeiboException("no Weibo open API here: " + url));
            }
        });
    }
}
