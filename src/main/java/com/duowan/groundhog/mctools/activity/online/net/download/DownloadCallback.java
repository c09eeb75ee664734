/*
 * Parses the JSON reply of the download-info request, stores the download address and checksum it
 * carries in static fields of Constant, then hands control back to
 * SelbeZoOnlineLauncher.checkForUpdate with the two flags captured at construction. Only
 * onApiSuccess feeds it, and onApiFailure does nothing.
 */
package com.duowan.groundhog.mctools.activity.online.net.download;

import android.content.Context;

import com.google.gson.Gson;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.Constant;
import com.selbezo.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.Map;

final class DownloadCallback implements ResultCallback {

    final Context context;
    final boolean isLaunch;
    final boolean manualCheck;

    DownloadCallback(Context context, boolean isLaunch, boolean manualCheck) {
        this.context = context;
        this.isLaunch = isLaunch;
        this.manualCheck = manualCheck;
    }

    public void handleResponse(String responseStr) {
        if (responseStr == null) {
            return;
        }

        try {
            Gson gson = new Gson();
            // The TypeToken subclass lets Gson build a Map<String, Object>, whose values are not
            // necessarily strings, so String.valueOf is used below rather than a cast.
            Type type = new MapTypeToken(this).getType();
            Map<String, Object> map = gson.fromJson(responseStr, type);
            Object url = map.get("url");
            // Without a url nothing is stored and no update check runs; md5 is optional, and when
            // it is absent the previously stored checksum stays in place.
            if (url != null) {
                Constant.selbeZoOnlineDownloadUrl = String.valueOf(url);
                Object md5 = map.get("md5");
                if (md5 != null) {
                    Constant.selbeZoOnlineMD5 = String.valueOf(md5);
                }
                SelbeZoOnlineLauncher.checkForUpdate(context, isLaunch, manualCheck);
            }
        } catch (Exception e) {
            // Any parse or lookup failure ends here and shows a short retry toast.
            e.printStackTrace();
            ToastUtil.showShort(context.getApplicationContext(), "下载失败，请重试");
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
    }

    @Override
    public void onApiSuccess(Object result) {
        String responseStr = (String) result;
        handleResponse(responseStr);
    }
}
