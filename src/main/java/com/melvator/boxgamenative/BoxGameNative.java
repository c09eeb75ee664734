/*
 * Holds the library's process-wide setup: init stores the application context, switches on the
 * debug logging that LogUtil reads, records the host app's version name and code through
 * SharedPreUtils, and starts the Tencent X5 web core. getInstance hands out one lazily created
 * instance, though the public constructor also allows others. Call init before anything that
 * depends on isDebug or the saved versions. The callbacks it registers only write debug logs.
 */
package com.melvator.boxgamenative;

import android.content.Context;

import com.melvator.boxgamenative.util.LogUtil;
import com.melvator.boxgamenative.util.SharedPreUtils;
import com.melvator.boxgamenative.util.Util;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class BoxGameNative {

    private static final String TAG = "BoxGameNative";

    private static BoxGameNative main;
    private Context mContext;

    /**
     * Read by LogUtil.LOGD and false until init(context, true) runs, so debug lines logged before
     * that are dropped.
     */
    public static boolean isDebug = false;

    public static BoxGameNative getInstance() {
        if (main == null) {
            main = new BoxGameNative();
        }
        return main;
    }

    public BoxGameNative() {

    }

    public void init(Context context) {
        init(context, false);
    }

    /**
     * 初始化
     * @param context
     * @param debug 是否启动日志直出，用于调试。默认false
     */
    public void init(Context context, boolean debug) {
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not retained by this long-lived object.
        mContext = context.getApplicationContext();
        isDebug = debug;
        SharedPreUtils.saveVersionName(mContext, Util.getVersionName(mContext));
        SharedPreUtils.saveVersionCode(mContext, Util.getVersionCode(mContext));
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // x5內核初始化完成的回调
                LogUtil.LOGD(" onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
                LogUtil.LOGD("onCoreInitFinished: ");
            }
        };
        // 监听x5内核的下载与安装
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                LogUtil.LOGD("onDownloadFinish");
            }

            @Override
            public void onInstallFinish(int i) {
                LogUtil.LOGD("onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                LogUtil.LOGD("onDownloadProgress:" + i);
            }
        });

        QbSdk.initX5Environment(mContext, cb);


    }
}
