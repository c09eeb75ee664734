package duowan.com.xgamesdk.util;

/**
 * App ids the share dialog registers with QQ and WeChat.
 */
public class Constants {
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WEIXIN_APP_ID";
}
