// Stand-in for the Sina Weibo SDK (no registry serves it): an error of a Weibo sign-in or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
