/*
 * Holds the Weibo app key, redirect page and requested scopes that SharePlatform.SosSina passes
 * into AuthInfo, plus the action and category strings for Weibo share responses.
 */
package com.duowan.groundhog.mctools.share;

public interface Constants {


    /**
     * 新浪微博应用的 APP_KEY
     */
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    /**
     * 授权回调页
     */
    public static final String REDIRECT_URL = "http://www.sina.com";
    /**
     * 授权时申请的 Scope 权限，用逗号分隔。
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog,"
                    + "invitation_write";

    /**
     * 微博分享的 Action
     */
    public static final String SHARE_ACTION = "com.sina.weibo.sdk.action.ACTION_SDK_RESP_ACTIVITY";

    /**
     * 微博分享的 Category
     */
    public static final String SHARE_CATEGORY = "android.intent.category.DEFAULT";

}
