package com.melvator.boxgamenative;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.melvator.boxgamenative.download.AsyncDownloadTask;
import com.melvator.boxgamenative.model.GameInfo;
import com.melvator.boxgamenative.service.AutoInstallService;
import com.melvator.boxgamenative.util.Constants;
import com.melvator.boxgamenative.util.DataReportConstants;
import com.melvator.boxgamenative.util.LogUtil;
import com.melvator.boxgamenative.util.ReportUtil;
import com.melvator.boxgamenative.util.SharedPreUtils;
import com.melvator.boxgamenative.util.ToastUtils;
import com.melvator.boxgamenative.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * The game hall: a web page (Constants.WEB_URL) lists the games, and its script asks this activity
 * through the "boxgame" bridge whether a game is installed, downloads one (AsyncDownloadTask, then
 * the installer) and starts it. Download progress goes back to the page's onDownloadProgress.
 */
public class MainWebActivity extends Activity implements AsyncDownloadTask.OnDownloadStatusListener {
    private WebView webView;
    private View errorView;
    private View loadingView;
    private final Map<String, AsyncDownloadTask> tasks = new HashMap<String, AsyncDownloadTask>();
    private final Map<String, String> packageByUrl = new HashMap<String, String>();

    public static void init(Activity activity, String boxPackageName, String token, String qqAppId, String wxAppId,
            String wbAppKey) {
        init(activity, boxPackageName, token, qqAppId, wxAppId, wbAppKey, "");
    }

    public static void init(Activity activity, String boxPackageName, String token, String qqAppId, String wxAppId,
            String wbAppKey, String uid) {
        Constants.QQ_APP_ID = qqAppId;
        Constants.WX_APP_ID = wxAppId;
        Constants.WB_APP_KEY = wbAppKey;
        Constants.LOGIN_TOKEN = token == null ? "" : token;
        Constants.UID = uid == null ? "" : uid;
        BoxGameNative.getInstance().init(activity);
        SharedPreUtils.saveChannelPackageName(activity, boxPackageName);
        Intent intent = new Intent(activity, MainWebActivity.class);
        intent.putExtra(Constants.INTENT_PARAM_BOX_PACKAGE_KEY, boxPackageName);
        intent.putExtra(Constants.INTENT_PARAM_TOKEN_KEY, Constants.LOGIN_TOKEN);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_web_layout);
        webView = (WebView) findViewById(R.id.web_main);
        errorView = findViewById(R.id.llt_connect_error);
        loadingView = findViewById(R.id.txt_loading);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new GameBridge(), "boxgame");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.txt_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                loadHall();
            }
        });
        ReportUtil.reportGameEvent(this, DataReportConstants.ENTER_GAME_WEB, "enter", "",
                SharedPreUtils.getChannelPackageName(this));
        loadHall();
    }

    private void loadHall() {
        webView.loadUrl(Constants.WEB_URL + "?box=" + getIntent().getStringExtra(Constants.INTENT_PARAM_BOX_PACKAGE_KEY)
                + "&token=" + getIntent().getStringExtra(Constants.INTENT_PARAM_TOKEN_KEY) + "&uid=" + Constants.UID);
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The installed state of a game, as the page reads it.
     */
    public GameInfo getGameInfo(String packageName) {
        GameInfo info = new GameInfo();
        info.packageName = packageName;
        PackageInfo packageInfo = Util.getPackageInfo(this, packageName);
        info.isInstalled = packageInfo != null;
        info.versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
        return info;
    }

    /**
     * Starts (or resumes) the download of a game's apk; the game is remembered so the receivers
     * report its download and install.
     */
    public void downloadGame(String url, String packageName, String appName, long size) {
        if (tasks.containsKey(url)) {
            return;
        }
        SharedPreUtils.saveGamePackageName(this, packageName);
        AutoInstallService.addInstalledWhiteList(appName);
        ReportUtil.reportGameEvent(this, DataReportConstants.DOWNLOAD_GAME, "download", packageName,
                SharedPreUtils.getChannelPackageName(this));
        AsyncDownloadTask task = new AsyncDownloadTask(url, size, this);
        tasks.put(url, task);
        packageByUrl.put(url, packageName);
        task.execute(url);
    }

    public void pauseDownload(String url) {
        AsyncDownloadTask task = tasks.remove(url);
        if (task != null) {
            task.setPuase(true);
        }
    }

    @Override
    public void onProgress(int progress, String url, long totalLen) {
        webView.loadUrl("javascript:onDownloadProgress('" + packageByUrl.get(url) + "'," + progress + ")");
    }

    @Override
    public void onOverTask(int state, String urlAddress, String fileAddress, String fileMd5) {
        tasks.remove(urlAddress);
        LogUtil.LOGD("download over " + urlAddress + " md5 " + fileMd5);
        Util.installApk(this, fileAddress);
    }

    @Override
    public void onException() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(MainWebActivity.this, "download failed");
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * What the page's script calls; it runs on the web view's thread, so the work is posted to the
     * UI thread.
     */
    class GameBridge {
        @JavascriptInterface
        public String getGameInfo(String packageName) {
            return new Gson().toJson(MainWebActivity.this.getGameInfo(packageName));
        }

        @JavascriptInterface
        public void downloadGame(final String url, final String packageName, final String appName, final long size) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainWebActivity.this.downloadGame(url, packageName, appName, size);
                }
            });
        }

        @JavascriptInterface
        public void startGame(String packageName) {
            ReportUtil.reportGameEvent(MainWebActivity.this, DataReportConstants.START_GAME, "start", packageName,
                    SharedPreUtils.getChannelPackageName(MainWebActivity.this));
            Util.startApp(MainWebActivity.this, packageName);
        }
    }
}
