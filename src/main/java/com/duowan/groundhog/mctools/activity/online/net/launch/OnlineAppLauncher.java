/*
 * Opens a separate online companion app and prepares its download. openServerDetail starts a fixed
 * activity by package and class, optionally passing a numeric server id, and falls back to the
 * package's launch intent if that start throws. downloadAndLaunch fetches a download address and
 * checksum into shared static Constant fields only when the app is missing and no address is
 * cached, then hands off to launchOnlineApp.
 */
package com.duowan.groundhog.mctools.activity.online.net.launch;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.api.ResourceApi;
import com.selbezo.core.callback.ApiCallback;
import com.selbezo.model.Constant;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

public class OnlineAppLauncher {

    public static void openServerDetail(Context context,String serverId){
        Intent intent = new Intent();
        try {
            if(serverId != null){
                // Integer.valueOf throws on a non-numeric id such as "abc", so control jumps to
                // the catch and the app is opened without the extra.
                intent.putExtra("server_detail", Integer.valueOf(serverId));
            }
            intent.setClassName("com.duowan.selbezo.mconline", "com.duowan.selbezo.mconline.ui.StartActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            // Returns null when the package is not installed, in which case nothing is started.
            intent = context.getPackageManager().getLaunchIntentForPackage("com.duowan.selbezo.mconline");
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
    public static void downloadAndLaunch(final Context context,final boolean checkAppUpdate,  final boolean isActivityPause){
        boolean isAppInstalled = McInstallInfoUtil.isAppInstalled(context, "com.duowan.selbezo.mconline");
        // Because the fetched URL is stored in a static field, later calls skip the request once
        // one response has supplied it.
        if(isAppInstalled == false && StringUtil.isEmpty(Constant.selbeZoOnlineDownloadUrl)){
            ResourceApi.getHttpApi().getString("https://download.example/api/game/download?channel=selbezo", new ApiCallback<String>() {
                @Override
                public void onFailure(int code, String message) {

                }
                @Override
                public boolean isCanceled() {
                    return false;
                }

                @Override
                public void onSuccess(String object) {
                    if(object!=null){
                        try {
                            Gson gson = new Gson();
                            // Malformed JSON throws here and ends in the failure toast.
                            Map<String, Object> jsonObject = gson.fromJson(object,
                                    new TypeToken<Map<String, Object>>() {
                                    }.getType());
                            Object object2 = jsonObject.get("url");
                            // A response without a url key does nothing, with no toast and no
                            // launch.
                            if(object2!=null){
                                Constant.selbeZoOnlineDownloadUrl = String.valueOf(object2);
                                // The md5 value is optional; the launch proceeds without it.
                                object2 = jsonObject.get("md5");
                                if(object2!=null){
                                    Constant.selbeZoOnlineMD5 = String.valueOf(object2);
                                }
                                launchOnlineApp(context,checkAppUpdate,isActivityPause);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context.getApplicationContext(),"下载失败，请重试");
                        }
                    }
                }
            });
        }else {
            launchOnlineApp(context,checkAppUpdate,isActivityPause);
        }

    }

    public static void launchOnlineApp(Context context,boolean checkAppUpdate,  boolean isActivityPause){
    }
}
