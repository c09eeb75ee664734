package com.yy.udbloginsdk;

import android.content.Context;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.AuthSDK;
import com.yy.udbloginsdk.handler.ResultHandler;
import com.yy.udbloginsdk.impl.AuthEventHandler;
import com.yy.udbloginsdk.net.INetManager;

/**
 * @Title: LoginSDK.java
 * @Package com.yy.udbloginsdk
 * @Description: 用于登录验证流程管理
 */
public class LoginSDK {
    /**
     * @Description LoginSDK实例
     */
    private static LoginSDK mInstance = null;

    /**
     * @Description 上下文
     */
    private Context mContext;

    /**
     * @Description 是否已初始化
     */
    private boolean isInit = false;

    /**
     * @Description LoginSDK构造方法
     */
    private LoginSDK() {

    }

    /**
     * @return LoginSDK实例
     * @MethodName instance
     * @Description 获取LoginSDK实例
     */
    public static LoginSDK instance() {
        if (mInstance == null) {
            synchronized (LoginSDK.class) {
                mInstance = new LoginSDK();
            }
        }
        return mInstance;
    }

    /**
     * @return sdk版本号
     * @MethodName getVersion
     * @Description 获取SDK版本号
     */
    public static String getVersion() {
        // The literal carries spaces around it, and trim() strips them, so callers get the version
        // with no leading or trailing blank.
        return " 2.1.2_1599829 ".trim();
    }

    ///// *********************** 核心方法 *********************//////////////

    /**
     * @return 0 success  ， 其他值 failed
     * @MethodName init
     * @Description 初始化
     * LoginSDK必须初始化完毕后才能使用
     */
    public int init(Context context, String appid, String appKey) {
        // This stays 0 when init has already succeeded, so a repeated call reports success without
        // touching the network layer or registering ResultHandler a second time.
        int ret = 0;
        if (!isInit) {
            // Only the application context is kept, so an Activity passed in is not held for the
            // SDK's lifetime.
            mContext = context.getApplicationContext();

            //-- 初始化UdbAuth sdk
            ret = INetManager.getDefault().init(context, appid, appKey);
            // A non-zero code is returned as-is and isInit stays false, so the next call runs the
            // whole setup again.
            if (ret != 0) {
                return ret;
            }

            //-- 注册事件监听器
            addEventWatcher(ResultHandler.getInstance());

            // This is set last, after the watcher is registered. Any failure above leaves it
            // false.
            isInit = true;
        }
        return ret;
    }

    /**
     * @MethodName destroy
     * @Description 销毁UDB登录sdk
     */
    public void destroy(){
        // isInit is cleared here and the watcher added by init is removed, so a later init call
        // sets everything up again.
        INetManager.getDefault().destroy();
        removeEventWatcher(ResultHandler.getInstance());
        isInit = false;
    }

    /**
     * @return 0 表示发送成功，其他值表示失败
     * @MethodName sendRequest
     * @Description 发送数据到事件处理层
     */
    public int sendRequest(AuthRequest.AuthBaseReq req) {
        // The null check comes before the init check, so a null request yields -4 even before
        // init.
        if (req == null) {
            return -4;
        }

        if (!isInit) {
            // Returned until init has succeeded.
            return -1;
        }

        // The result is 0 when the auth proxy accepted the bytes and -9 when it refused them. It
        // is also -1 if the proxy was never created, the same code as "not initialised" above.
        byte[] data = req.marshall();
        return INetManager.getDefault().sendDataToAuth(data);
    }

    /**
     * @MethodName addEventWatcher
     * @Description 注册事件监听器
     */
    public void addEventWatcher(EventWatcher watcher) {
        // Watchers are called on the main thread. The list keeps duplicates, so a watcher added
        // twice receives every event twice.
        AuthEventHandler.getInstance().addEventWatcher(watcher);
    }

    /**
     * @MethodName removeEventWatcher
     * @Description 注销事件监听器
     */
    public void removeEventWatcher(EventWatcher watcher) {
        // Only the first occurrence of the watcher is removed.
        AuthEventHandler.getInstance().removeEventWatcher(watcher);
    }

    /**
     * @MethodName setOnConnectionChangedListener
     * @Description 设置网络状态监听器
     */
    public void setOnConnectionChangedListener(OnConnectionChangedListener listener) {
        // The listener is called on the main thread with 2 when the network is available and 1
        // otherwise.
        INetManager.getDefault().setOnConnectionChangedListener(listener);
    }

    /**
     * @return void
     * @MethodName logout
     * @Description 注销登录
     */
    public void logout(){
        INetManager.getDefault().logout();
    }

    /**
     * @return void
     * @MethodName setDebugIp
     * @Description 设置调试ip(供研发使用)
     */
    public void setDebugIp(String ip) {
        // The address is only stored. MobAgentNetManager hands it to MobAgentSDK during init, so
        // it has effect only when set before init.
        INetManager.getDefault().setDebugIp(ip);
    }

    /**
     * @return String 请求的context
     * @MethodName generateContext
     * @Description 生成用于发送请求的context，放到AuthBaseReq对象里，用于匹配请求与结果。
     */
    public String generateContext() {
        // Each request needs its own context, because ResultHandler keys pending listeners by it.
        // A reused value replaces the earlier pending entry.
        return AuthSDK.generateContext();
    }

    /**
     * @return string
     * @MethodName getPasswdSha1
     * @Description 获取密码加密sha结果
     */
    public String getPasswdSha1(String passwd) {
        return AuthSDK.getPasswdSha1(passwd);
    }

    /**
     * @return string
     * @MethodName getQRLoginURL
     * @Description 扫码登录辅助函数, 返回二维码URL
     */
    public String getQRLoginURL(String appid, String appkey, String params, boolean ipv6){
        return AuthSDK.getQRLoginURL(appid, appkey, params, ipv6);
    }

    /**
     * @return 当前设备的数据
     * @MethodName getDeviceData
     * @Description 扫码登录辅助函数，获取当前设备的数据
     */
    public String getDeviceData() {
        return AuthSDK.getDeviceData();
    }

    /**
     * @return 解密后的扫码登录结果
     * @MethodName decodeQRLoginData
     * @Description 扫码登录辅助函数，解密服务器返回的扫码登录的结果
     */
    public String decodeQRLoginData(String data) {
        return AuthSDK.decodeQRLoginData(data);
    }

    /**
     * @return  返回鉴权凭证
     * @MethodName getCredit
     * @Description 获取鉴权凭证
     */
    public String getCredit(String senderData) {
        return AuthSDK.getCredit(senderData);
    }

    /**
     * @return void
     * @MethodName clearCredit
     * @Description 清除鉴权凭证
     */
    public void clearCredit(String senderData) {
        AuthSDK.clearCredit(senderData);
    }
    
    /**
     * @return string
     * @MethodName getTokenByPassport
     * @Description 通过通行证获取token
     */
    public String getTokenByPassport(String passport, String passport_sha1) {
        return AuthSDK.getTokenByPassport(passport, passport_sha1);
    }

    public byte[] getTokenByPassportB(String passport, String passport_sha1) {
        return AuthSDK.getTokenByPassportB(passport, passport_sha1);
    }

    public String getToken(String credit) {
        return AuthSDK.getToken(credit);
    }

    public byte[] getTokenB(String credit) {
        return AuthSDK.getTokenB(credit);
    }

    public String getToken2(String credit, String vid) {
        return AuthSDK.getToken2(credit, vid);
    }

    public byte[] getTokenB2(String credit, String vid) {
        return AuthSDK.getTokenB2(credit, vid);
    }

    /**
     * @return string
     * @MethodName getWebToken
     * @Description 获取webtoken
     */
    public String getWebToken() {
        return AuthSDK.getWebToken();
    }

    /**
     * @return string
     * @MethodName getOTP
     * @Description 获取OTP
     */
    public String getOTP(String token) {
        return AuthSDK.getOTP(token);
    }

    public String getOTP(String token, String srvname) {
        return AuthSDK.getOTP(token, srvname);
    }

    /**
     * @return byte[]
     * @MethodName getYYCookies
     * @Description 获取yycookies
     */
    public byte[] getYYCookies() {
        return AuthSDK.getYYCookies();
    }

    /**
     * @return void
     * @MethodName insertVerifyAppid
     * @Description 插入需要验证的appid
     */
    public void insertVerifyAppid(String appid) {
        AuthSDK.insertVerifyAppid(appid);
    }

    /**
     * @return AuthBaseEvent
     * @MethodName toAuthEvent
     * @Description 把sdk返回的数据转成统一的AuthBaseEvent
     */
    public AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        return AuthSDK.toAuthEvent(data);
    }

    /**
     * @Description :设置超时模式
     */
    public static void setTimeoutMode(AuthSDK.Mode mode) {  AuthSDK.setTimeoutMode(mode); }
}
