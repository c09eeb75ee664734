// Stand-in for the Sina Weibo SDK (no registry serves it): receives the Weibo app's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
