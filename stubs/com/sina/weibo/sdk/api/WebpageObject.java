// Stand-in for the Sina Weibo SDK (no registry serves it): a link card of a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
