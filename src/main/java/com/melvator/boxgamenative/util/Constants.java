/*
 * Holds string constants shared across the app: the web start page, built by appending a page name
 * to the host, keys for passing values between components, and package names of other apps. The
 * final fields are compile-time constants, which Java inlines into callers, while the non-final
 * static fields for app ids, token, user id and one package name can be reassigned at runtime by
 * any code.
 */
package com.melvator.boxgamenative.util;

public class Constants {

    //Webview的域名
    public static final String WEB_HOST = "http://games.example/s/hzGameCenter/";

    //Webview的起始页
    public static final String WEB_URL = WEB_HOST + "index.html";

    public static final String INTENT_PARAM_PACKAGE_NAME_KEY = "intent_param_package_name_key";
    public static final String INTENT_PARAM_TOKEN_KEY = "intent_param_token_key";
    public static final String INTENT_PARAM_SESSION_KEY = "intent_param_session_key";

    public static final String INTENT_PARAM_SHAREENTITY_KEY = "intent_param_shareentity_key";

    public static final String INTENT_PARAM_BOX_PACKAGE_KEY = "intent_param_box_package_key";

    public static final String MC_BOX_PACKAGE_NAME = "com.duowan.groundhog.mctools";
    public static final String ONLINE_BOX_PACKAGE_NAME = "com.duowan.selbezo.mconline";

    //qq_app_id
    public static String QQ_APP_ID ="YOUR_QQ_APP_ID";

    //微信app_id
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    //sina微博app_key
    public static String WB_APP_KEY = "YOUR_WB_APP_KEY";

    //盒子app_id
    public static String BOX_APP_ID = "";

    //盒子token
    public static String LOGIN_TOKEN = "";

    /**
     * Unlike the other package names this one is not final, so it is not inlined and may be
     * reassigned.
     */
    public static String XGAME_PKGNAME = "com.duowan.xgame.sqhzx";

    //用户ID
    public static String UID = "";
    
    //QQ包名
    public static final String QQ_PKGNAME = "com.tencent.mobileqq";

    //微信包名
    public static final String WEIXIN_PKGNAME = "com.tencent.mm";

    //微博包名
    public static final String WEIBO_PKGNAME = "com.sina.weibo";

}
