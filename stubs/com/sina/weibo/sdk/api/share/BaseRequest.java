// Stand-in for the Sina Weibo SDK (no registry serves it): a request to the Weibo app.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
