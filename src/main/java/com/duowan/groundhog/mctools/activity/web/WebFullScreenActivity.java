/*
 * Shows a web page full screen in a WebView, adds a "?t=" timestamp to the start URL, and lets
 * page JavaScript open native screens through an object registered as "mctools". Link clicks on
 * the current page's host reload inside the view with a fresh timestamp, and all other links go to
 * AppHelper2.handleUrlClick. Pop-up windows get a short-lived WebView that forwards their first
 * URL the same way. A loading dialog is shown on each in-view navigation and dismissed when a page
 * finishes or fails. MyChromeClient swaps the WebView in frameLayout for a page's full-screen
 * video view and back, and the shared isVideoFullscreen flag decides whether Back leaves the video
 * or steps back through history.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesWebFragment;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.LoadingDialog;
import com.selbezo.core.log.AnalyticsLogger;
import com.selbezo.model.entity.JsToJavaResponse;
import com.duowan.groundhog.mctools.entity.WebEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.LogUtil2;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

public class WebFullScreenActivity extends Activity {

    /**
     * Used only as the log tag for the LogUtil2 debug messages in this activity.
     */
    private final String TAG = "WebNormalActivity";

    private WebView mWebView;

    private boolean isSupportZoom;

    private LoadingDialog loadingDialog;

    /**
     * URL of the page now shown: set in onCreate and replaced on every in-view navigation, and
     * used as the reference for the host checks in shouldOverrideUrlLoading and onCreateWindow.
     */
    private String murl;
    /**
     * The full-screen view a page asked to show; it is non-null only while it sits in frameLayout
     * in place of mWebView, and it blocks a second onShowCustomView.
     */
    private View myView = null;

    private FrameLayout frameLayout = null;

    private WebChromeClient chromeClient = null;

    /**
     * Callback from the current onShowCustomView; onHideCustomView tells it the view is gone.
     */
    private WebChromeClient.CustomViewCallback myCallBack = null;

    /**
     * True while a custom video view replaces the WebView; the key listener and onKeyDown read it
     * to route Back.
     */
    private boolean isVideoFullscreen = false;

    WebEntity entity = null;

    @Override
    public void finish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            entity = null;
        } else {
            super.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_nomarl);
        String sourceUrl = getIntent().getStringExtra("url");
        // The timestamp is appended before the null check, so a missing extra briefly gives
        // "null?t=...". The check below then replaces that with the contribute_url extra, which
        // gets no timestamp.
        murl = sourceUrl + "?t=" + System.currentTimeMillis();
        if (sourceUrl == null || sourceUrl.equals("")) {
            murl = getIntent().getStringExtra("contribute_url");
        }
        isSupportZoom = getIntent().getBooleanExtra("isSupportZoom", false);
        mWebView = (WebView) findViewById(R.id.web);

        frameLayout = (FrameLayout) findViewById(R.id.framelayout);

        mWebView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new MyChromeClient();
        mWebView.setWebChromeClient(chromeClient);
        // Needed for onCreateWindow in MyChromeClient to be called for pages that open new
        // windows.
        mWebView.getSettings().setSupportMultipleWindows(true);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setSupportZoom(false);
        // Together with the wide viewport, lays pages out at full width and zooms out to fit the
        // screen.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Ends the loading dialog that shouldOverrideUrlLoading opened for this
                // navigation.
                dimissDialog();

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Dismissed on error too, otherwise the dialog would stay up after a failed load.
                dimissDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // only the app's own pages, on the host of the page this screen opened, load here
                // under the "mctools" bridge; other links open outside
                if (!HeadlinesWebFragment.isPageOnBaseHost(murl, url)) {
                    AppHelper2.handleUrlClick(WebFullScreenActivity.this, url);
                    return true;
                }
                // The dialog goes up before loadUrl; onPageFinished or onReceivedError takes it
                // down.
                progressDialog("正在加载中，请稍等。。。");
                // Adds a timestamp only when there is none yet, and keeps any fragment at the end.
                // For example "page#top" becomes "page?t=123#top" and "list?id=3" becomes
                // "list?id=3&t=123", while a URL already holding "?t=" or "&t=" loads as it is.
                if (url.indexOf("?t=") == -1 && url.indexOf("&t=") == -1) {
                    int hash = url.indexOf('#');
                    String fragment = hash == -1 ? "" : url.substring(hash);
                    String base = hash == -1 ? url : url.substring(0, hash);
                    url = base + (base.indexOf('?') == -1 ? "?t=" : "&t=") + System.currentTimeMillis() + fragment;
                }
                // Later host checks compare against this page, not the first one.
                murl = url;
                view.loadUrl(url);
                return true;
            }

        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed here only when there is history and no video is full screen. In
                // full screen the video is hidden and false is returned, so the event still
                // reaches onKeyDown. There onHideCustomView runs again but does nothing, because
                // myView is already null.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        if (!isVideoFullscreen) {
                            mWebView.goBack(); // goBack()表示返回WebView的上一页面
                            return true;
                        } else {
                            chromeClient.onHideCustomView();
                        }
                    }
                }
                return false;
            }

        });
        initWeb();

        // Page script reaches the JsToJava methods marked @JavascriptInterface through the global
        // "mctools".
        mWebView.addJavascriptInterface(new JsToJava(), "mctools");

    }

    /**
     * Loads murl only when a network is available; otherwise it shows the no_wifi view, and
     * nothing in this class retries later.
     */
    public void initWeb() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            mWebView.loadUrl(murl);
            findViewById(R.id.no_wifi).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_wifi).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtil2.debug(TAG, " onConfigurationChanged ->ORIENTATION_LANDSCAPE");
        } else {
            LogUtil2.debug(TAG, " onConfigurationChanged ->ORIENTATION_PORTRAIT");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves video full screen first; otherwise it calls the overridden finish(), which
        // steps back in history or closes. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isVideoFullscreen) {
                chromeClient.onHideCustomView();
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy() so the layout no longer
            // holds a destroyed view.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        LogUtil2.debug(TAG, "come into onDestroy");

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil2.debug(TAG, "come into onPause");
        // WebView.onPause and onResume exist from API 11, hence the version check here and in
        // onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause(); // 暂停网页中正在播放的视频
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
    }

    /**
     * One LoadingDialog is created on first use and reused; each call only changes its text. Any
     * exception, for example when the window is already gone, is printed and ignored.
     */
    public void progressDialog(String info) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading(info);// 设置进度条上的文字
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dimissDialog() {
        try {
            if (loadingDialog != null)
                loadingDialog.dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Methods exposed to page script. WebView calls them on its own bridge thread rather than the
     * UI thread, so clickContent hands its UI work to runOnUiThread.
     */
    private class JsToJava {
        @JavascriptInterface
        public String getAppVersionInfo() {
            try {
                PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String versionName = packInfo.versionName;
                int versionCode = packInfo.versionCode;

                // Builds the cookie JSON by hand. Each entry is written as "key":"value" plus a
                // comma, and the last comma is then deleted, so {a=1, b=2} gives
                // {"a":"1","b":"2"}. A null or empty map gives the JSON string "" instead of an
                // object.
                StringBuffer appCookies = new StringBuffer();
                Map<String, String> appcookies = ((MyApplication) getApplicationContext())
                        .getCookieParams();

                if (appcookies != null && appcookies.size() > 0) {
                    appCookies.append("{");
                    Iterator<Map.Entry<String, String>> iter = appcookies
                            .entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry<String, String> entry = iter.next();
                        appCookies.append("\"" + entry.getKey() + "\":\""
                                + entry.getValue() + "\",");
                    }
                    appCookies.deleteCharAt(appCookies.length() - 1);
                    appCookies.append("}");
                } else {
                    appCookies.append("\"\"");
                }
                AnalyticsLogger.getInstance().log("web view", " getAppVersionInfo versionName = " + versionName);
                AnalyticsLogger.getInstance().flush();
                // For example {"versionName":"2.1","versionCode":"21","appCookies":{"a":"1"}},
                // with versionCode quoted as a string.
                String result = "{\"versionName\":\"" + versionName + "\",\"versionCode\":\"" + versionCode
                        + "\",\"appCookies\":" + appCookies.toString() + "}";
                return result;
            } catch (Exception e) {
                AnalyticsLogger.getInstance().log("web view", "exception = " + e.getMessage());
                AnalyticsLogger.getInstance().flush();
                e.printStackTrace();
            }
            // Reached only after an exception, which is logged to AnalyticsLogger; the page then
            // receives null.
            return null;
        }

        @JavascriptInterface
        public void showSource(String sourceHtml) {
        }

        @JavascriptInterface
        public void clickContent(String sourceHtml) {
            final JsToJavaResponse jsResponse;
            try {
                // Input that does not parse, or a null result that then fails on getObjectId, ends
                // in the catch below, so nothing opens and no message is shown.
                jsResponse = new Gson().fromJson(sourceHtml, new TypeToken<JsToJavaResponse>() {
                }.getType());
                final String contentId = jsResponse.getObjectId();
                final String type = jsResponse.getType();
                final String url = jsResponse.getSrc();
                final String title = jsResponse.getText();
                final String image = jsResponse.getImage();
                final long size = jsResponse.getFileSize();
                // Everything that starts activities, services or toasts runs on the UI thread,
                // chosen by the "type" field of the page's JSON.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if ("image".equals(type)) {
                            // Opens the image viewer at the clicked position; the image list is
                            // passed in a Bundle by casting it to Serializable.
                            Intent intent = new Intent(WebFullScreenActivity.this, WebBigImageActivity.class);
                            intent.putExtra("position", jsResponse.getPosition());
                            intent.putExtra("count", jsResponse.getCount());
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("images", (Serializable) jsResponse.getImages());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if ("video".equals(type)) {
                            // The video id stays "" when the page sent no vars object.
                            String vid = "";
                            if (jsResponse.getVars() != null) {
                                vid = jsResponse.getVars().getVid();
                            }
                            VideoPlayingActivity.start2(WebFullScreenActivity.this, vid, url, title, 0, jsResponse.getItems());
                        } else if ("download".equals(type)) {
                            // Hands the download to VideoDownloadService. The image path from the
                            // page is appended to a fixed host prefix, and vid is added only when
                            // vars is present.
                            Intent intent = new Intent(WebFullScreenActivity.this, VideoDownloadService.class);
                            intent.putExtra("uri", url);
                            intent.putExtra("title", title);
                            intent.putExtra("image", "http://img.example" + image);
                            intent.putExtra("size", size);

                            if (jsResponse.getVars() != null) {
                                intent.putExtra("vid", jsResponse.getVars().getVid());
                            }

                            startService(intent);
                        } else if ("comment".equals(type)) {
                            startCommentActivity(false, contentId);
                        } else if ("outerLink".equals(type) || "innerLink".equals(type)) {
                            AppHelper2.handleUrlClick(WebFullScreenActivity.this, url);
                        } else if ("qq2pc".equals(type)) {
                            // Checks that the named package is installed before sharing, and sends
                            // the URL and title joined by a newline and tab as the text.
                            if (!McInstallInfoUtil.isAppInstalled(WebFullScreenActivity.this, "com.tencent.mobileqq")) {
                                ToastUtil.show(WebFullScreenActivity.this, getResources().getString(R.string.uninstall_qq));
                            } else {
                                GameUtils.shareToQq(WebFullScreenActivity.this, "", "", url + "\n\t" + title, null);
                            }
                        } else {
                            // Any other type, including a missing one, only shows the invalid-link
                            // toast.
                            ToastUtil.show(WebFullScreenActivity.this, getResources().getString(R.string.invalid_link));
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens CommentActivity for one object. The only caller here passes focus as false.
     */
    private void startCommentActivity(boolean focus, String contentId) {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("resourceType", 1);
        intent.putExtra("objectId", contentId);
        intent.putExtra("focus", focus);
        startActivity(intent);
    }

    /**
     * Handles full-screen video, pop-up windows and the video loading view. It also implements the
     * MediaPlayer completion and error listeners.
     */
    public class MyChromeClient extends WebChromeClient implements
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        @Override
        public void onHideCustomView() {
            // Restores the layout in a set order: remove the video view, put mWebView back, tell
            // the page's callback, then return to portrait. When myView is null the call does
            // nothing, so extra calls are harmless. Exceptions are swallowed.
            try {
                if (myView != null) {
                    isVideoFullscreen = false;
                    frameLayout.removeView(myView);
                    myView = null;
                    frameLayout.addView(mWebView);
                    myCallBack.onCustomViewHidden();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            try {
                // A second request while a view is already shown is refused by hiding the new one
                // at once through its own callback.
                if (myView != null) {
                    callback.onCustomViewHidden();
                    return;
                } else {
                    isVideoFullscreen = true;
                    frameLayout.removeView(mWebView);
                    frameLayout.addView(view);
                    myView = view;
                    myCallBack = callback;
                    // Video is forced to landscape; onHideCustomView sets portrait again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            } catch (Exception e) {
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false leaves error handling to the player, which then also reports
            // completion.
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The pop-up WebView is never added to the layout. It only catches the window's first
            // navigation and sends it to mWebView or the outside handler, using the same host rule
            // as the main client.
            WebView newWebView = new WebView(WebFullScreenActivity.this);
            newWebView.getSettings().setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(this);
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView popup, String url) {
                    if (HeadlinesWebFragment.isPageOnBaseHost(murl, url)) {
                        mWebView.loadUrl(url);
                    } else {
                        AppHelper2.handleUrlClick(WebFullScreenActivity.this, url);
                    }
                    // destroy() is posted so the pop-up is not destroyed inside its own callback.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            popup.destroy();
                        }
                    });
                    return true;
                }
            });
            // The new WebView is passed back through the transport in resultMsg, and returning
            // true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtil2.debug(TAG, "Video completo");
            // When playback ends, the same restore as the Back key runs.
            chromeClient.onHideCustomView();
        }

        @Override
        public View getVideoLoadingProgressView() {

            // An empty full-screen FrameLayout is shown while video loads, so no spinner or text
            // appears.
            FrameLayout videoLoading = new FrameLayout(WebFullScreenActivity.this);
            videoLoading.setLayoutParams(new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return videoLoading;

        }

    }
}
