/*
 * Bridges the auth proxy and a transport supplied by a subclass. init creates the proxy and
 * registers this object as its callback. The proxy then sends requests out through sendReqToServer
 * to sendDataToServer. Server replies come back through handleDataFromServer, and the proxy's
 * sendEventToUI output is turned into events for the dispatcher. getDefault always builds the
 * MobAgent-based subclass.
 */
package com.yy.udbloginsdk.net;

import android.content.Context;

import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthSDK;
import com.yy.udbauth.IUdbAuthCallback;
import com.yy.udbauth.UdbAuthSDKProxy;
import com.yy.udbloginsdk.OnConnectionChangedListener;
import com.yy.udbloginsdk.impl.AuthEventHandler;

/**
 * @Title: INetManager.java
 * @Package com.yy.udbloginsdk.net
 * @Description: 网络层抽象类，各个平台可以有具体的实现
 * Mobile：MobAgent
 */
public abstract class INetManager implements IUdbAuthCallback {

    static INetManager sINetManager;
    Context mContext;
    UdbAuthSDKProxy mUdbAuthSDKProxy;

    public static INetManager getDefault() {
        if (sINetManager == null) {
            synchronized (INetManager.class) {
                sINetManager = new MobAgentNetManager();
            }
        }
        return sINetManager;
    }

    /**
     * 初始化UdbAuth sdk，返回0表示成功
     */
    public int init(Context context , String appid , String appKey){
        mUdbAuthSDKProxy = new UdbAuthSDKProxy();
        boolean ret = mUdbAuthSDKProxy.init(context, appid, appKey);
        // Proxy init true maps to 0 and false to 1; the proxy callback is set to this object only
        // on success.
        int result = ret ? 0 : 1;
        if (ret) {
            //成功
            mUdbAuthSDKProxy.setIUdbAuthCallback(this);
        }
        return result;
    }

    public void destroy(){
    }

    /**
     * 真正发送数据
     */
    public abstract int sendDataToServer(int nIgnoreSequence, byte[] buffer);
    /**
     * 设置监听网络状态
     */
    public abstract void setOnConnectionChangedListener(OnConnectionChangedListener listener);
    /**
     * 设置调试ip
     */
    public abstract void setDebugIp(String ip);

    public int sendDataToAuth(byte[] data) {
        int code = -1;
        // -1 means init never created the proxy; otherwise 0 if the proxy accepted the data and -9
        // if it did not.
        if (mUdbAuthSDKProxy != null) {
            boolean successed = mUdbAuthSDKProxy.sendRequestToAuth(data);
            if (successed) {
                code = 0;
            } else {
                code = -9;
            }
        }
        return code;
    }

    @Override
    public void sendReqToServer(int uiIgnoreSequence,byte[] data) {
        sendDataToServer(uiIgnoreSequence , data);
    }

    /**
     * Needs init first, since the proxy is created there.
     */
    public void handleDataFromServer(byte[] buffer){
        mUdbAuthSDKProxy.handleResponseByAuth(buffer);
    }

    @Override
    public void sendEventToUI(int uiIgnoreSequence,byte[] buffer) {
        // Raw event bytes become an AuthBaseEvent and go to the dispatcher, which posts them to
        // each registered watcher on the main thread.
        AuthEvent.AuthBaseEvent event = AuthSDK.toAuthEvent(buffer);

        AuthEventHandler.getInstance().dispatchAuthEvent(event);
    }

    public void onSyncServerTime(long servertime) {

    }

    public void logout(){
        mUdbAuthSDKProxy.logout();
    }
}
