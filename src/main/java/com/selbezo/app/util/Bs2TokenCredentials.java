/*
 * Fetches a BS2 upload session token for a file name by calling a token endpoint over HTTP. The
 * primary host depends on the build channel. If that request returns null, up to three fallback
 * hosts are tried in turn, and each one can be overridden by a system property. If every attempt
 * returns null, the user sees a short toast and a BS2ServiceException is thrown, so callers never
 * receive a null token.
 */
package com.selbezo.app.util;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;

/**
 * BS2 session credentials with server-fetch and multi-server fallback.
 */
class Bs2TokenCredentials implements BS2SessionCredentials {
    @Override
    public String getSessionToken(String tokenType, String fileName, String objectKey) {
        String url;
        // The channel is compared against the debug channel. A null channel takes the production
        // branch rather than throwing.
        if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
            url = "http://api-test.example/api/m/mc/v6/bs2Token/userResource?fileName=" + fileName;
        } else {
            url = "http://api.example/api/m/mc/v6/bs2Token/userResource?fileName=" + fileName;
        }

        String token = YyCloudUploader.fetchBs2Token(url);
        // Each fallback runs only if every earlier request returned null. Its host:port comes from
        // the named system property, or from the literal default when that property is unset.
        if (token == null) token = YyCloudUploader.fetchBs2Token("http://" + System.getProperty("selbezo.ip.fallback1", "203.0.113.10:8021") + "/api/m/mc/v6/bs2Token/userResource?fileName=" + fileName);
        if (token == null) token = YyCloudUploader.fetchBs2Token("http://" + System.getProperty("selbezo.ip.fallback2", "203.0.113.11:8021") + "/api/m/mc/v6/bs2Token/userResource?fileName=" + fileName);
        if (token == null) token = YyCloudUploader.fetchBs2Token("http://" + System.getProperty("selbezo.ip.fallback3", "203.0.113.12:8021") + "/api/m/mc/v6/bs2Token/userResource?fileName=" + fileName);

        // Reaching the toast and the throw below means all four requests returned null.
        if (token != null) return token;

        ToastUtil.showShortDirect(MyApplication.getInstance(), "服务异常，请更换网络环境或稍后重试投稿");
        throw new BS2ServiceException("get session token failed , token server statuscode :");
    }
}
