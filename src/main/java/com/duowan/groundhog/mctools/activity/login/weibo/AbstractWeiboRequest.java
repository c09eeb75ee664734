/*
 * Base for Weibo SDK calls. Subclasses keep the context, user id and OAuth token given at
 * construction, then call sendRequest. sendRequest checks its arguments, adds the token as
 * access_token and hands the call to the SDK's asynchronous runner, so results arrive only through
 * the listener.
 */
package com.duowan.groundhog.mctools.activity.login.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 封装 weibo SDK 接口调用
 *
 */
public abstract class AbstractWeiboRequest
{
    /**
     * The log tag is the fully qualified class name.
     */
    private static final String TAG = AbstractWeiboRequest.class.getName();

    /** 应用的上下文 **/
    protected Context context;

    protected String uid;

    /** 提供请求所需 access_token 的授权信息 **/
    protected Oauth2AccessToken authInfo;

    public AbstractWeiboRequest(Context context, String uid,
            Oauth2AccessToken authInfo)
    {
        this.context = context;
        this.uid = uid;
        this.authInfo = authInfo;
    }

    /**
     * 发送一个带 access_token 的微博请求。参数不合法时只记录日志。
     *
     * @param url
     *            请求地址
     * @param params
     *            请求参数
     * @param httpMethod
     *            HTTP 请求方式
     * @param listener
     *            请求结果回调
     */
    protected void sendRequest(String url, WeiboParameters params, String httpMethod,
            RequestListener listener)
    {
        // A missing token, URL, params, method or listener stops the call here with only a log
        // line. The listener is never called, so the caller gets no failure callback.
        if (authInfo == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null)
        {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        // The token is written into the caller's own params object, which still holds access_token
        // after this returns.
        params.put("access_token", authInfo.getToken());
        // A new runner is made for each request, and nothing is kept between calls.
        AsyncWeiboRunner requestAction = new AsyncWeiboRunner(context);
        requestAction.requestAsync(url, params, httpMethod, listener);
    }

}
