/*
 * Hosts a WebView screen that loads a URL from the starting Intent, adding a "t" timestamp query
 * parameter, or uses a contribute URL when no URL is given. Page scripts call into the screen
 * through a bridge registered as "mctools". clickContent turns a JSON message into an image
 * viewer, video player, download service, comment screen, link handler or share action.
 * actionShareEntity stores share data and shows a share icon in the title bar. A custom chrome
 * client swaps the WebView in the shared FrameLayout for a fullscreen video view and back, keeping
 * myView, myCallBack and isVideoFullscreen in step. The back key first leaves fullscreen video,
 * then steps back through WebView history, and only then closes the screen.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesWebFragment;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.model.entity.JsToJavaResponse;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.duowan.groundhog.mctools.entity.ShareInfoRespone;
import com.duowan.groundhog.mctools.entity.WebEntity;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.AppLog;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;

public class WebNormalActivity extends BaseActionBarActivity {
    private final String TAG = "WebNormalActivity";
    /**
     * Set to this in onCreate; the inner bridge and chrome client reach the activity through it,
     * so it is null until onCreate runs.
     */
    WebNormalActivity mContext;
    WebView mWebView;
    String murl;

    /**
     * Non-null only while a fullscreen video view is attached; onShowCustomView uses it to refuse
     * a second view, and onHideCustomView acts only when it is set.
     */
    View myView = null;
    /**
     * Container whose child is swapped: the WebView normally, the fullscreen video view while
     * isVideoFullscreen is true.
     */
    FrameLayout frameLayout = null;
    WebChromeClient chromeClient = null;

    /**
     * Callback from the most recent onShowCustomView; it must be told when the custom view is
     * hidden so the WebView leaves its fullscreen state.
     */
    WebChromeClient.CustomViewCallback myCallBack = null;
    boolean isVideoFullscreen = false;

    /**
     * Share data last sent by the page; while null the share icon click does nothing, and finish
     * clears it when stepping back to a previous page.
     */
    WebEntity entity = null;

    private boolean isSupportZoom;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new orientation; the page is not reloaded or relaid out here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AppLog.log(TAG," onConfigurationChanged ->ORIENTATION_LANDSCAPE");
        } else {
            AppLog.log(TAG," onConfigurationChanged ->ORIENTATION_PORTRAIT");
        }
    }

    class JsToJava{
         final WebNormalActivity activity;
         JsToJava(WebNormalActivity activity)
         {
             this.activity=activity;
         }
        @JavascriptInterface
        public void clickContent(final String info){
            try {
                // Malformed JSON throws and is swallowed by the catch below; a null or empty
                // string makes Gson return null, so the first getter throws and is swallowed the
                // same way.
                final JsToJavaResponse response=new Gson().fromJson(info,new TypeToken<JsToJavaResponse>(){}.getType());
                final String objectId = response.getObjectId();
                final String type=response.getType();
                final String src=response.getSrc();
                final String text=response.getText();
                final String image=response.getImage();
                final long fileSize = response.getFileSize();
                // Values are read into finals before posting, because starting activities,
                // services and toasts must happen on the UI thread.
                activity.mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                         // Dispatches on the type string; any type not matched below falls through
                         // to a "not recognized" toast.
                         if("image".equals(type)){
                            Intent intent = new Intent(activity.mContext,WebBigImageActivity.class);
                             // Position and count go with the image list so the viewer can open on
                             // the tapped image.
                             intent.putExtra("position",response.getPosition());
                             intent.putExtra("count",response.getCount());
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("images", (Serializable) response.getImages());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                          }else if("video".equals(type)){
                              // Stays empty when the message has no vars, so the player still
                              // starts with src and text.
                              String vid="";
                              if(response.getVars()!=null){
                                  vid=response.getVars().getVid();
                              }
                              VideoPlayingActivity.start2(activity.mContext,vid,src,text,0,response.getItems());
                          }else if("download".equals(type)){
                              Intent intent = new Intent(activity.mContext,VideoDownloadService.class);
                              intent.putExtra("uri", src);
                              intent.putExtra("title", text);
                              // The page sends a relative image path, which is prefixed with a
                              // fixed host to form an absolute URL for the download service.
                              intent.putExtra("image", "http://img.belnevik.com"+image);
                              intent.putExtra("size", fileSize);
                              if(response.getVars()!=null){
                                  intent.putExtra("vid", response.getVars().getVid());
                              }
                              activity.startService(intent);
                          }else if("comment".equals(type)){
                              activity.startCommentActivity(false, objectId);
                          }else if("outerLink".equals(type) || "innerLink".equals(type)){
                              AppHelper2.handleUrlClick(activity.mContext,src);
                          }else if ("qq2pc".equals(type)){
                              // For "qq2pc" the named package must be installed; otherwise only a
                              // warning toast is shown.
                              if(!McInstallInfoUtil.isAppInstalled(activity.mContext,"com.tencent.mobileqq")) {
                                  ToastUtil.showShortDirect(activity.mContext, activity.getResources().getString(R.string.no_client_qq_warning));
                              }else {
                                  // The shared message is src and text joined by a newline and a
                                  // tab.
                                  ToolUtils.shareToQQ(activity.mContext, "", "", src+"\n\t"+text, null);
                              }
                          }else {
                              ToastUtil.showShortDirect(activity.mContext,activity.getResources().getString(R.string.not_recognized));
                          }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showSource(String html){

        }
        /**
         * h5传入分享信息时调用，解析成功则显示分享图标
         */
        @JavascriptInterface
        public void actionShareEntity(String info){
            try {
                if(info!=null&&info.length()>0){
                    ShareInfoRespone rsp=new Gson().fromJson(info,new TypeToken<ShareInfoRespone>(){}.getType());
                    if(rsp!=null){
                        entity=rsp.getShareInfo();
                        showShareIcon(true);
                    }else{
                        showShareIcon(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles fullscreen video, new-window requests and media completion for the main WebView;
     * onCreate installs one instance as chromeClient.
     */
    public class MyChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
         final WebNormalActivity activity;
         public MyChromeClient(WebNormalActivity activity) {
            this.activity=activity;
        }
        @Override
        public View getVideoLoadingProgressView() {
             // Returns an empty match-parent frame, so no progress content is drawn while video
             // loads.
             FrameLayout frameLayout = new FrameLayout(activity.mContext);
             frameLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
             return frameLayout;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            AppLog.log(TAG, "Video completo");
            // Leaves fullscreen through the activity's chromeClient, which is this same instance
            // after onCreate.
            chromeClient.onHideCustomView();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false reports the error as unhandled, so MediaPlayer goes on to call
            // onCompletion and fullscreen is left.
            return false;
        }

        @Override
        public void onHideCustomView() {
            try {
                // Restores the action bar, takes the video view out, puts the WebView back,
                // notifies the saved callback and forces portrait; any exception is swallowed,
                // which can leave the swap half done.
                if (myView != null) {//正处于全屏播放状态
                    showActionBar();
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

        /*
         * 播放网络视频时全屏会被调用的方法
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback)
        {
            try {
                // A second fullscreen request while one is showing is rejected at once by telling
                // its callback the view is hidden.
                if (myView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                hideActionBar();
                isVideoFullscreen = true;
                // The WebView is detached so the video view fills the container; onHideCustomView
                // reattaches it.
                frameLayout.removeView(mWebView);
                frameLayout.addView(view);
                myView = view;
                myCallBack = callback;
                // Forces landscape for the video; onHideCustomView forces portrait again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // The new window gets a WebView with JavaScript and this chrome client but no
            // WebViewClient or bridge; it is handed back through the WebViewTransport in
            // resultMsg, and returning true marks the request handled.
            WebView newWebView = new WebView(activity);
            WebSettings webSettings = newWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            newWebView.setWebChromeClient(this);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_web_normal_layout);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        murl = url + (url==null||url.indexOf('?')==-1?"?t=":"&t=") +System.currentTimeMillis();
        // With no url, murl is replaced wholesale by contribute_url and gets no timestamp.
        if(url==null||url.equals("")){
            murl = getIntent().getStringExtra("contribute_url");
        }
        isSupportZoom = getIntent().getBooleanExtra("isSupportZoom",false);
        mContext= this;
        setActionBarTitle(title);
        setStopBack(true);
        mWebView = (WebView) findViewById(R.id.comment_web_main_view);
        frameLayout = (FrameLayout) findViewById(R.id.comment_web_full_video_layout);
        mWebView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new MyChromeClient(this);
        mWebView.setWebChromeClient(chromeClient);
        // These settings apply only when the flag is set; multiple-window support is what lets the
        // WebView call onCreateWindow in MyChromeClient.
        if(isSupportZoom) {
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.getSettings().setSupportZoom(false);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        // Refresh reloads murl, which shouldOverrideUrlLoading keeps pointing at the latest in-app
        // page.
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWeb();
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading dialog is dismissed on both success and error, so a failed load does
                // not leave it showing.
                dimissDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dimissDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // only the app's own pages, on the host of the page this screen opened, load here
                // under the "mctools" bridge; other links open outside
                if (!HeadlinesWebFragment.isPageOnBaseHost(murl, url)) {
                    AppHelper2.handleUrlClick(mContext, url);
                    return true;
                }
                // Shown only for in-app navigation; onPageFinished or onReceivedError dismisses
                // it.
                progressDialog("正在加载中，请稍等。。。");
                // A timestamp is added only when neither "?t=" nor "&t=" is present, so an already
                // stamped URL keeps its old stamp.
                if(url.indexOf("?t=")==-1&&url.indexOf("&t=")==-1){
                    url+=(url.indexOf('?')==-1?"?t=":"&t=") +System.currentTimeMillis();
                }
                // Tracks the last in-app URL; refresh reloads it and later host checks compare
                // against it.
                murl=url;
                view.loadUrl(url);
                return true;
            }
        });
        // 返回键优先在网页内后退
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On back press with history: outside fullscreen the WebView goes back and the key
                // is consumed; in fullscreen the video is closed but false is returned, so the key
                // still reaches the activity. Without history it is never consumed here.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mWebView.canGoBack()) {
                        if(!isVideoFullscreen){
                            mWebView.goBack();
                            return true;
                        }else{
                            chromeClient.onHideCustomView();
                        }
                    }
                }
                return false;
            }
        });
        initWeb();
        // Registers the bridge under "mctools", the name page scripts use to reach JsToJava.
        mWebView.addJavascriptInterface(new JsToJava(this), "mctools");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLog.log(TAG, "come into onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.log(TAG, "come into onPause");

        // WebView.onPause exists from API level 11, so older versions skip it; onResume mirrors
        // this.
        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onPause();
        }
    }

    public void initWeb() {
        // Loads only when a network is available; otherwise the empty-tips view is shown and the
        // current page is left as it is.
        if (NetToolUtil.isNetworkAvailable(this)) {
            mWebView.loadUrl(murl);
            findViewById(R.id.empty_tips).setVisibility(View.GONE);
        } else {
            findViewById(R.id.empty_tips).setVisibility(View.VISIBLE);
        }
    }

    /*
     * 恢复其中的WebView
     * */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT >= 11) {
            mWebView.onResume();
        }
    }

    @Override
    public void finish() {
        // Every finish call first steps back in web history and clears the share data and icon,
        // because they belonged to the page being left; the screen closes only when there is no
        // history.
        if(this.mWebView.canGoBack()){
            this.mWebView.goBack();
            this.entity=null;
            showShareIcon(false);
        }else{
            super.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes fullscreen video if shown, else calls finish, which may only step
        // back a page. False is returned for every key.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(isVideoFullscreen){
                chromeClient.onHideCustomView();
            }else{
                this.finish();
            }
        }
        return false;
    }

    /**
     * Opens comments for objectId with resourceType 1; the bridge always passes focus as false.
     */
    final void startCommentActivity(boolean focus,String objectId){
        Intent intent = new Intent(mContext,CommentActivity.class);
        intent.putExtra("resourceType",1);
        intent.putExtra("objectId",objectId);
        intent.putExtra("focus",focus);
        mContext.startActivity(intent);
    }

    private DialogHelper loadingDialog;
    /**
     * One DialogHelper is created lazily and reused for every message; failures are only printed.
     */
    public void progressDialog(String msg){
        try {
            if(loadingDialog==null){
                loadingDialog = new DialogHelper(this);
            }
            loadingDialog.showMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    public void dimissDialog(){
        try {
            if(loadingDialog!=null){
                loadingDialog.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 显示标题栏的分享图标
     * @param isShow 是否显示分享图标
     */
    public void showShareIcon(final boolean isShow){
        // Posted to the UI thread because actionShareEntity calls this from the bridge thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isShow) {
                    setRightIconDrw(R.drawable.title_bar_share);
                    showRightIcon(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked at click time, since entity can be cleared or left null
                            // after the icon is shown.
                            if(entity!=null){
                                shareWithOthers();
                            }
                        }
                    });
                }else{
                    hidRightIcon();
                }
            }
        });

    }

    /**
     * Copies title, description, share URL and image from entity into the ShareEntity passed to
     * the share screen; entity must be non-null, which the icon click handler checks.
     */
    public void shareWithOthers(){
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(entity.getTitle());
        shareEntity.setContent(entity.getDescn());
        shareEntity.setTagUrl(entity.getShareUrl());
        shareEntity.setImgUrl(entity.getImageUrl());
        Intent shareIntent = new Intent(mContext,
                SharePlaformActivity.class);
        shareIntent.putExtra("ShareEntity", shareEntity);
        startActivity(shareIntent);
    }

}
