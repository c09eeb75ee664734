/*
 * Wires the app into two sharing paths. One is the Umeng social SDK, for QQ, QZone, WeChat and
 * WeChat Moments. The other is the Sina Weibo SDK, for login and posting. The add*Platform methods
 * register SSO handlers with Umeng using fixed app credentials. setShareContent then builds the
 * content object for the chosen Umeng platform. Weibo does not get a content object there; it is
 * handled by SosSina for authorization and shareSina for posting. getWebScreenImgPath supplies a
 * fixed file location that suits ScreenshotHelper output.
 */
package com.duowan.groundhog.mctools.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.ToastUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

public class SharePlatform {
    /**
     * QQ空间、QQ appid是应用的标识，appkey是校验合法性的密钥
     */
    private static final String qqzone_qq_APP_ID = "YOUR_QQ_APP_ID";
    private static final String qqzone_qq_APP_KEY = "YOUR_QQ_APP_KEY";
    /**
     * 微信 appid是应用的标识，appkey是校验合法性的密钥
     */
    private static final String weixin_APP_ID = "YOUR_WEIXIN_APP_ID";
    private static final String weixin_APP_KEY = "YOUR_WEIXIN_APP_SECRET";


    /**
     * 新浪授权，创建一个Sso
     */
    public static SsoHandler SosSina(Activity activity) {
        // Combines the app key, redirect page and scope list from Constants into one authorization
        // request.
        AuthInfo authInfo = new AuthInfo(activity, Constants.APP_KEY, Constants.REDIRECT_URL, Constants.SCOPE);
        final SsoHandler mSsoHandler = new SsoHandler(activity, authInfo);
        // 通过客户端授权
        mSsoHandler.authorizeClientSso(new AuthListener());
        // Returned so the caller keeps a reference to the handler that started authorization.
        return mSsoHandler;
    }

    // QQ、Qzone 授权
    public static void addQZoneQQPlatform(Activity activity, String targetUrl) {
        // 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
                qqzone_qq_APP_ID, qqzone_qq_APP_KEY);
        // Only the QQ handler gets the target URL; the QZone handler below is registered without
        // one.
        qqSsoHandler.setTargetUrl(targetUrl);
        // Registration adds the handler to the Umeng SDK so QQ becomes available for sharing.
        qqSsoHandler.addToSocialSDK();
        // 参数1为当前Activity，参数2为开发者在QQ互联申请的APP ID，参数3为开发者在QQ互联申请的APP kEY.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
                qqzone_qq_APP_ID, qqzone_qq_APP_KEY);
        // QZone uses the same app ID and key as QQ.
        qZoneSsoHandler.addToSocialSDK();
    }

    // 微信、微信朋友圈授权
    public static void addWXPlatform(Activity activity) {
        UMWXHandler wxHandler = new UMWXHandler(activity, weixin_APP_ID,
                weixin_APP_KEY);
        // Plain WeChat chat sharing.
        wxHandler.addToSocialSDK();
        // 朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, weixin_APP_ID,
                weixin_APP_KEY);
        // A second handler with the same credentials; setToCircle(true) makes it target Moments,
        // so both WeChat targets end up registered.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * Returns the same fixed file path on every call, so a new screenshot saved there replaces the
     * old one. The directory is created when missing. For example, a storage root of /sdcard gives
     * /sdcard/mctools/screenshot/zixun_screenshot.png.
     */
    public static String getWebScreenImgPath() {
        String tempPath = "";
        File file = new File(Environment.getExternalStorageDirectory(),
                "mctools/screenshot");
        if (!file.exists()) {
            file.mkdirs();
        }
        tempPath = file.getAbsolutePath() + File.separator
                + "zixun_screenshot.png";
        return tempPath;
    }

    public static UMediaObject setShareContent(UMSocialService mController,
                                               Activity activity, String title, String content,
                                               String tagUrl, String url, SHARE_MEDIA platform) {
        UMediaObject media = null;
        UMImage mUMImgBitmap = null;
        // The image comes from the url argument. A null url means no image. A value starting with
        // "http" is used as a remote image. Any other value is read as a local file path and
        // decoded into a Bitmap.
        if (url != null) {
            if (url.startsWith("http")) {
                mUMImgBitmap = new UMImage(activity, url);
            } else {
                mUMImgBitmap = new UMImage(activity,
                        BitmapFactory.decodeFile(url));
            }
        }
        // Each supported platform gets its own content class, filled with the same title, text,
        // link and image.
        if (platform == SHARE_MEDIA.WEIXIN) { // 微信
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            media = weixinContent;
            weixinContent.setShareContent(content);
            weixinContent.setTitle(title);
            weixinContent.setTargetUrl(tagUrl);
            weixinContent.setShareMedia(mUMImgBitmap);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {// 微信朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            media = circleMedia;
            circleMedia.setShareContent(content);
            circleMedia.setTitle(title);
            circleMedia.setShareMedia(mUMImgBitmap);
            circleMedia.setTargetUrl(tagUrl);
        } else if (platform == SHARE_MEDIA.QZONE) { // 空间
            QZoneShareContent qzone = new QZoneShareContent();
            media = qzone;
            qzone.setShareContent(content);
            qzone.setTargetUrl(tagUrl);
            qzone.setTitle(title);
            qzone.setShareMedia(mUMImgBitmap);
        } else if (platform == SHARE_MEDIA.QQ) { // qq好友
            QQShareContent qqShareContent = new QQShareContent();
            media = qqShareContent;
            qqShareContent.setShareContent(content);
            qqShareContent.setTitle(title);
            qqShareContent.setTargetUrl(tagUrl);
            qqShareContent.setShareMedia(mUMImgBitmap);
        } else if (platform == SHARE_MEDIA.SINA) { // sina
        }

        return media;
    }

    /**
     * Posts through the installed Weibo client. The post text is errorStr, then a tab and newline,
     * then "链接：" and tagUrl. For errorStr "Hi" and tagUrl "t", it reads "Hi\t\n链接：t". The content
     * argument is not placed in the message.
     */
    public static void shareSina(IWeiboShareAPI mWeiboShareAPI, Activity activity, String errorStr, String content, String tagUrl, ImageObject imageObject) {
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            mWeiboShareAPI.getWeiboAppSupportAPI();
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

            TextObject textObject = new TextObject();
            textObject.text = errorStr + "\t\n链接：" + tagUrl;
            // 设置 Bitmap 类型的图片到消息对象里
            if (imageObject != null)
                weiboMessage.imageObject = imageObject;
            // 设置文本到消息对象里
            weiboMessage.textObject = textObject;
            // 创建多媒体消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 生成请求对象的 transaction 字段，用于唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            // 将待分享的内容封装到请求类中
            request.multiMessage = weiboMessage;
            mWeiboShareAPI.sendRequest(activity, request);
        } else {
            // Without a Weibo client that supports the API, only a toast is shown and nothing is
            // sent.
            ToastUtil.showToast(activity, R.string.dialog_share_errorsina);
        }
    }
}
