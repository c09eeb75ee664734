/*
 * Shows an article page in a WebView with a bottom bar for comments, likes and favorites, and
 * connects the page's script to native screens. onCreate reads the url, object id and cover image
 * from intent extras, or from query parameters of the intent data when the url is blank. It then
 * configures the WebView and loads the page through initWeb. The page calls JsToJava methods off
 * the UI thread, and those pass work to the main thread through umengHandler messages or
 * runOnUiThread. clickContent dispatches on a type string to open images, videos, downloads,
 * comments or links. Like, comment and favorite state come from ApiClient callbacks that update
 * mLikeCount, comment_count and mHasFav, and refreshData repeats those requests on every resume.
 */
package com.duowan.groundhog.mctools.activity.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoViewPlayingActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.caricature.CaricatureReadActivity;
import com.duowan.groundhog.mctools.activity.caricature.CaricatureReadCache;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.ShowAllTopicActivity;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.duowan.groundhog.mctools.activity.web.service.VideoDownloadService;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;
import com.duowan.groundhog.mctools.mcfloat.FloatContext;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.log.Analytics;
import com.selbezo.model.entity.JsToJavaResponse;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.duowan.groundhog.mctools.entity.ShareInfoRespone;
import com.selbezo.model.entity.StringUtil;
import com.duowan.groundhog.mctools.entity.WebEntity;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseStartEnums;
import com.selbezo.model.enums.McResourceDeviceTypeEnums;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.model.result.CommentLikeNumResult;
import com.selbezo.persistence.DownloadItemStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.AppLog;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.VideoDefinitionPrefs;
import com.selbezo.util.network.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements GestureDetector.OnGestureListener so horizontal flings over the WebView can open
 * comments or leave the screen; only onFling acts, and the other listener callbacks return false
 * or do nothing.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebDirectionsActivity extends BaseActionBarActivity implements GestureDetector.OnGestureListener {
    private final String TAG = "WebDirectionsActivity";
    String  mUrl;
    String mObjectId;
    String  mTitle;
    /**
     * Like count shown in mLikeTextView; replaced by each count reply and raised by one locally
     * after a successful like.
     */
    int mLikeCount;
    /**
     * Favorite state as last reported by the server; it decides whether the star button removes or
     * adds the favorite.
     */
    boolean mHasFav;
    WebView mWebView;
    ImageView mFavoriteView;
    TextView mLikeTextView;
    /**
     * Stays null until the first count reply arrives; viewTuji passes it on as a string, so it may
     * arrive there as "null".
     */
    Integer comment_count = null;
    /**
     * Base for article page addresses; getArticleUrl appends the id and ".html" to this or to
     * URL_HEAD_TEST.
     */
    private static final String URL_HEAD = "http://articles.example/box/article/app/";
    private static final String URL_HEAD_TEST = "http://articles-test.example/box/article/app/";
    int requestCode = 110;

    /**
     * Share info last sent by the page through actionShareEntity. shareWithOthers reads it, and
     * finish clears it when stepping back in page history, so the share button does nothing until
     * the page sends new info.
     */
    WebEntity entity = null;
    String mCoverImage;
    DownloadItemStore mVideoDownloadDao;

    /**
     * Set true by innerJump after a new article is loaded in place; while true, finish and
     * onResume stop stepping back through WebView history, so back closes the activity.
     */
    boolean goBack;
    /**
     * True between onPause and onResume; onPageFinished checks it before starting video playback.
     */
    boolean isPause = false;

    /**
     * The check is null-safe on the channel: for example, id 42 on a non-debug channel gives
     * URL_HEAD followed by "42.html", and on the debug channel the test base is used instead.
     */
    public static String getArticleUrl(long articleId) {
        if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
            return URL_HEAD_TEST + articleId + ".html";
        }
        return URL_HEAD + articleId + ".html";
    }

    /**
     * 下载video相关so
     */
    Handler downloadVideoSoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what carries the state: 37 shows the dialog at 37, 200 reports success and closes
            // it, and any other value such as -1 or 150 is turned into a toast by
            // DownloadResultType.getName, after which the dialog is shown again with -2.
            int dRet = msg.what;
            if (dRet >= 0 && dRet <= 100) {
                mVHandler.showProgressDialog(mContext, dRet);
            } else {
                if (dRet == 200) {
                    ToastUtil.showResource(mContext.getApplicationContext(), R.string.load_video_success);
                    mVHandler.dismissDialog();
                } else {
                    ToastUtil.showMessage(mContext.getApplicationContext(), VideoReadyHandler.DownloadResultType.getName(dRet));
                    mVHandler.dismissDialog();
                    mVHandler.showProgressDialog(mContext, -2);
                }
            }
        }
    };

    /**
     * Set to this at the top of onCreate; the handlers, listeners and API callbacks all read it,
     * so none of them may run before onCreate.
     */
    WebDirectionsActivity mContext;

    /**
     * mVideoTitle, mChannelId and mSourceName are filled on a background thread by
     * getVideoBaseInfo and read by the request threads in reportLoadHiddoAndPlatform.
     */
    String mVideoTitle;
    String mChannelId;
    String mSourceName;
    /**
     * Scratch value for refreshWebPageData: the downloaded item whose image url equals
     * mCoverImage, set back to null at the end of each call.
     */
    private VideoDownLoadItem mNativeVideoItem;

    /**
     * Moves work requested from the script bridge thread onto the main thread: what 1 and 2 record
     * statistics events, 3 sends download info to the page, 4 opens the video manager, and 5
     * reloads everything for the article set by innerJump.
     */
    Handler umengHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can still arrive after finish has begun; dropping them keeps a closing
            // screen from touching views or starting activities.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // UMENG 新闻评论按钮点击
                    StatisticsUtil.onEvent((Context) mContext, "news_comments_click", (String) null);
                    break;
                case 2:
                    // UMENG 新闻相关按钮点击
                    StatisticsUtil.onEvent((Context) mContext, "news_related_click", (String) null);
                    break;
                case 3:
                    refreshWebPageData();
                    break;
                case 4:
                    Intent intent = new Intent(mContext, VideoManagerActivity.class);
                    startActivity(intent);
                    break;
                // Order matters here: initWeb loads the new mUrl, refreshData asks for counts on
                // the new mObjectId, and refreshWebPageData matches against the new mCoverImage,
                // all of which innerJump set before sending this message.
                case 5:
                    initWeb();
                    refreshData();
                    refreshWebPageData();
                    break;
            }
        }
    };

    /**
     * Guards against repeat likes on this screen: set true when the like request is sent, before
     * any reply, and reset to false by likeHandler if the reply status is not 200.
     */
    boolean haveGreat;
    boolean isNews;

    /**
     * Receives the result of the like request started from the vote button: arg1 holds the status
     * and obj the text shown on failure.
     */
    Handler likeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != 200) {
                ToastUtil.showMessage(mContext, msg.obj + "");
                haveGreat = false;
            } else {
                haveGreat = true;
                Animation animation = null;
                View vg = findViewById(R.id.vote_icon);
                animation = AnimationUtils.loadAnimation(mContext, R.anim.heat_prise_animation);
                vg.startAnimation(animation);
                // Increments the local count instead of fetching it again; for example, 12 becomes
                // 13 and is shown at once, together with the heart animation on the vote icon.
                mLikeTextView.setText(String.valueOf(mLikeCount=mLikeCount+1));
            }
        }
    };

    String mHiidoUi;
    /**
     * Preferences file that keeps mHiidoUi, so the same random id is reused across launches.
     */
    private static final String PREFERENCES_NAME = "com_duowan_melvator_playvideo_hiido_ui";
    private static final String KEY_UID = "userid";

    /**
     * Returns the stored id, or an empty string when none has been saved; onCreate treats that
     * empty result as the first run.
     */
    private String readHiidoUi() {
        SharedPreferences readPreference = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        return readPreference.getString(KEY_UID, "");
    }

    /**
     * Shared click listener for the retry button, comment box, vote button and favorite button.
     * Every action except retry needs a logged-in user and otherwise opens the login prompt
     * through showLogoutMenu.
     */
    final View.OnClickListener comment_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Retry asks for the counts again and reloads the page; if the network is still
                // down, initWeb shows the empty view again.
                case R.id.emtyview_btn_retry:
                    postGetLikeCommentCount(mObjectId);
                    initWeb();
                    break;

                case R.id.tv_comment:
                    if (((MyApplication) mContext.getApplicationContext()).isLoggedIn()) {
                        startCommentActivity(true);
                        if (isNews) {
                            umengHandler.sendEmptyMessage(1);
                        }
                    } else {
                        showLogoutMenu();
                    }
                    break;
                case R.id.votebtn:
                    if (((MyApplication) mContext.getApplicationContext()).isLoggedIn()) {
                        // haveGreat is set before the reply arrives, so a second tap during the
                        // request shows the already-liked toast; likeHandler clears it again on
                        // failure.
                        if (!haveGreat) {
                            ToolUtils.startBackgroundTask(mContext, McResourceBaseStartEnums.light.getCode(),
                                    Integer.valueOf(mObjectId), 2, McResourceDeviceTypeEnums.all.getCode(), likeHandler);
                            haveGreat = true;
                        } else {
                            ToastUtil.showMessage(mContext, getResources().getString(R.string.have_great));
                        }
                    } else {
                        showLogoutMenu();
                    }
                    break;
                case R.id.fav_btn:
                    if (((MyApplication) mContext.getApplicationContext()).isLoggedIn()) {
                        // mHasFav holds the last server answer from postFavCheck, postFavSubmit or
                        // postFavCancel, so the same button toggles between adding and removing.
                        if (mHasFav) {
                            postFavCancel(mObjectId, String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()));
                        } else {
                            postFavSubmit(mObjectId, String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()));
                            if (isNews) {
                                // UMENG 新闻收藏按钮点击
                                StatisticsUtil.onEvent((Context) mContext, "news_collection_click", (String) null);
                            }
                        }
                    } else {
                        showLogoutMenu();
                    }

                    break;
            }
        }
    };
    /**
     * Stores the id generated in onCreate; commit writes synchronously, so the value is saved
     * before onCreate continues.
     */
    private void writeHiidoUi() {
        SharedPreferences writePreference = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = writePreference.edit();
        editor.putString(KEY_UID, mHiidoUi);
        editor.commit();
    }

    /**
     * Back presses, right flings and the back key all end up here. While the WebView has history
     * and innerJump has not run, it steps back one page instead of closing. Otherwise it closes,
     * first opening MainActivity when this activity is the task root, so the user lands in the app
     * rather than leaving it.
     */
    public void finish() {
        if (mWebView != null && mWebView.canGoBack() && !goBack) {
            mWebView.goBack();
            // Drops the share info of the page being left; the share icon stays but does nothing
            // until the page sends new info.
            entity = null;
        } else {
            if (isTaskRoot()) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            super.finish();
        }
    }

    /**
     * Loads mUrl only when a network is available and otherwise shows the empty view. The retry
     * listener is attached on every call, whichever branch ran.
     */
    public void initWeb() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            findViewById(R.id.emptyview).setVisibility(View.GONE);
            // The loading indicator is hidden by the chrome client once progress passes 50, or by
            // the web client when the page finishes or fails.
            showLoading();
            mWebView.loadUrl(mUrl);
        } else {
            findViewById(R.id.emptyview).setVisibility(View.VISIBLE);
        }
        View vg = findViewById(R.id.emptyview);
        View btn = vg.findViewById(R.id.emtyview_btn_retry);
        btn.setOnClickListener(comment_click);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_layout);

        mContext = this;
        // Read before any statistics request uses mHiidoUi; on the first run a random number
        // string such as 0.4821 becomes the stored id.
        String ui = readHiidoUi();

        if (ui.equals("")) {
            mHiidoUi = Double.toString(Math.random());
            writeHiidoUi();
        } else {
            mHiidoUi = ui;
        }

        // The detector is fed from the WebView touch listener set below, with this activity as its
        // listener.
        mGestureDetector = new GestureDetector(this);
        mTitle = getIntent().getStringExtra("title");
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mObjectId = intent.getStringExtra("objectId");
        mCoverImage = intent.getStringExtra("image");
        isNews = intent.getBooleanExtra("news", false);
        // When the screen is launched by a link rather than with extras, the same values come from
        // query parameters of the intent data. The news parameter sets isNews only when
        // parseIntOrDefault returns 0, which is also its fallback value.
        if (StringUtil.isBlank(mUrl)) {
            Uri data = getIntent().getData();
            if (data != null) {
                mTitle = data.getQueryParameter("title");
                mUrl = data.getQueryParameter("mctoolsurl");
                mObjectId = data.getQueryParameter("objectId");
                mCoverImage = data.getQueryParameter("mctoolimage");
                String news = data.getQueryParameter("news");
                if (!StringUtil.isBlank(news)) {
                    Integer newsType = com.selbezo.util.StringUtil.parseIntOrDefault(news, Integer.valueOf(0));
                    if (newsType != null && newsType == 0) {
                        isNews = true;
                    }
                }
            }
        }
        // The id must parse as an int because the like request, the comic cache and onResume
        // convert it; an unparsable id shows a toast and returns before the WebView is set up.
        if (null != mObjectId) {
            try {
                mObjectId = mObjectId.trim();
                // Parsed only to check it; the result is discarded, and mObjectId stays the
                // trimmed string.
                Integer.parseInt(mObjectId);
            } catch (Exception e) {
                ToastUtil.showText(getApplicationContext(), ":-O出错了~");
                return;
            }
        }
        setActionBarTitle("");
        setStopBack(true);
        this.showFavoriteButton(comment_click);
        mWebView = (WebView) findViewById(R.id.wv);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every touch is passed to the gesture detector and its result returned; because this
        // class's listener methods report nothing as consumed, the WebView keeps handling its own
        // scrolling.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        mFavoriteView = (ImageView) findViewById(R.id.fav_icon);
        mLikeTextView = (TextView) findViewById(R.id.tv_great_count);
        View vg = findViewById(R.id.votebtn);
        findViewById(R.id.tv_comment).setOnClickListener(comment_click);
        vg.setOnClickListener(comment_click);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.getSettings().setSupportZoom(false);
        // Wide viewport together with overview mode fits the page to the screen width, while zoom
        // stays disabled.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Handles full-screen video by swapping the WebView for the page's custom view inside the
        // same parent and back again, and hides the loading indicator once progress passes 50.
        mWebView.setWebChromeClient(new WebChromeClient() {
            // myView and myCallback are non-null only while a custom full-screen view has taken
            // the WebView's place.
            private View myView = null;

            private WebChromeClient.CustomViewCallback myCallback = null;

            @Override
            public void onHideCustomView() {
                if (myView != null) {
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }

                    // Puts mWebView back into the parent that holds the custom view, undoing the
                    // swap made in onShowCustomView; addView without an index places it last among
                    // that parent's children.
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    parent.removeView(myView);
                    parent.addView(mWebView);
                    myView = null;
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Analytics.getInstance().writeLog("loading", "web Directions - onProgressChanged- newProgress:" + newProgress);
                Analytics.getInstance().flush();
                // Hides the indicator halfway, for example at 51, so the page is shown before all
                // of its resources finish.
                if (newProgress > 50) {
                    if (isLoadingShow()) {
                        Analytics.getInstance().writeLog("loading", "web Directions - onProgressChanged- hide loading");
                        Analytics.getInstance().flush();
                        hideLoading();
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // When a callback is already held, the old callback is told its view is hidden and
                // then cleared, and the new view is not shown; myView stays in the layout until
                // onHideCustomView.
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                    return;
                }

                // The WebView is removed from its parent and the video view takes its place;
                // onHideCustomView reverses this.
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                parent.removeView(mWebView);
                parent.addView(view);
                myView = view;
                myCallback = callback;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                Analytics.getInstance().writeLog("loading", "web Directions - onPageFinished- hide loading");
                Analytics.getInstance().flush();
                hideLoading();
                // Starts the page's first video element after each finished load, except while the
                // activity is paused.
                if (!isPause) {
                    mWebView.loadUrl("javascript: var v=document.getElementsByTagName('video')[0]; v.play(); ");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Both failure callbacks hide the indicator, so a failed load does not leave it
                // spinning.
                Analytics.getInstance().writeLog("loading", "web Directions - onReceivedError- hide loading");
                Analytics.getInstance().flush();
                hideLoading();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                Analytics.getInstance().writeLog("loading", "web Directions - onReceivedSslError- hide loading");
                Analytics.getInstance().flush();
                hideLoading();
            }

            /**
             * 页面内的链接不在此WebView中打开
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops every link inside the page from navigating this WebView;
                // link targets reach native code only through the script bridge, for example
                // clickContent with outerLink or innerLink.
                return true;
            }

        });
        initWeb();

        // Registers JsToJava under the name mctools, so page script reaches these methods as
        // window.mctools.
        mWebView.addJavascriptInterface(new JsToJava(), "mctools");
        // mVHandler reports library download progress to downloadVideoSoHandler; clickContent uses
        // it to check the native player libraries before live streams.
        mVHandler = new VideoReadyHandler(mContext, downloadVideoSoHandler);
    }

    VideoReadyHandler mVHandler;

    /**
     * Methods exposed to page script. They run on the WebView bridge thread rather than the main
     * thread, so any UI work is posted through runOnUiThread or umengHandler.
     */
    class JsToJava {

        /**
         * Called by the page when a video loads or plays; isLoad chooses which statistics actions
         * are reported once the base info is fetched.
         */
        @JavascriptInterface
        public void statisticVideoPlay(boolean isLoad, String vid) {
            getVideoBaseInfo(isLoad, vid);
        }

        @JavascriptInterface
        public boolean isWifi() {
            return NetToolUtil.isWifi(WebDirectionsActivity.this);
        }

        /**
         * Builds a JSON string by hand: the version name, the version code as a string, and
         * appCookies as an object of the cookie params, or an empty string when there are none.
         * For example, name 2.1, code 30 and one cookie a=b give
         * {"versionName":"2.1","versionCode":"30","appCookies":{"a":"b"}}. Returns null if any
         * step throws.
         */
        @JavascriptInterface
        public String getAppVersionInfo() {
            String result = null;
            try {
                PackageManager manager = getPackageManager();

                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                String versionName = info.versionName;
                int versionCode = info.versionCode;

                StringBuffer sb = new StringBuffer();
                Map<String, String> cookieMap = ((MyApplication) mContext.getApplicationContext()).getCookieParams();
                if (cookieMap != null && cookieMap.size() > 0) {
                    sb.append("{");
                    Set<Map.Entry<String, String>> set = cookieMap.entrySet();
                    Iterator<Map.Entry<String, String>> it = set.iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> entry = it.next();
                        sb.append("\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",");
                    }
                    // Removes the comma after the last entry; there is always one here because the
                    // map has at least one entry.
                    sb.deleteCharAt(sb.length() - 1);
                    sb.append("}");
                } else {
                    sb.append("\"\"");
                }
                Analytics.getInstance().writeLog("web view", " getAppVersionInfo versionName = " + versionName);
                Analytics.getInstance().flush();
                result = "{\"versionName\":\"" + versionName + "\",\"versionCode\":\"" + versionCode + "\",\"appCookies\":"
                        + sb.toString() + "}";
            } catch (Exception e) {
                Analytics.getInstance().writeLog("web view", "exception = " + e.getMessage());
                Analytics.getInstance().flush();
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Parses share info sent by the page. A parsed response stores entity and shows the share
         * icon, and also shows the video manager button when video info is present. Null or empty
         * input is ignored, and parse errors are only printed.
         */
        @JavascriptInterface
        public void actionShareEntity(String infoJson) {
            try {
                if (infoJson != null && infoJson.length() > 0) {
                    ShareInfoRespone response = new Gson().fromJson(infoJson, new TypeToken<ShareInfoRespone>() {
                    }.getType());
                    if (response != null) {
                        entity = response.getShareInfo();
                        showShareIcon(true);
                        if (response.getVideoInfo() != null) {

                            showVideoIcon();
                        }
                    } else {
                        showShareIcon(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void buttonReady() {
            // Posts what 3 so refreshWebPageData runs on the main thread once the page reports its
            // buttons ready.
            umengHandler.sendEmptyMessage(3);
        }

        /**
         * Entry point for taps inside the page: the JSON carries a type plus src, text, image,
         * file size, position data and vars. Parsing happens on the bridge thread and the dispatch
         * inside runOnUiThread. An unknown type shows the not-supported toast, and a parse failure
         * is only logged.
         */
        @JavascriptInterface
        public void clickContent(String infoJson) {
            Analytics.getInstance().writeLog("web view", " clickContent infostr = " + infoJson);
            Analytics.getInstance().flush();
            try {
                final JsToJavaResponse response = new Gson().fromJson(infoJson, new TypeToken<JsToJavaResponse>() {
                }.getType());
                final String type = response.getType();
                final String src = response.getSrc();
                final String text = response.getText();
                final String image = response.getImage();
                final long fileSize = response.getFileSize();

                if (mContext != null) {
                    mContext.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A topic link opens ShowAllTopicActivity with src as its url and the
                            // link text as its title.
                            if ("activity".equals(type)) {
                                Intent intent = new Intent(mContext, ShowAllTopicActivity.class);
                                intent.putExtra("url", src);
                                intent.putExtra("title", text);
                                startActivity(intent);
                            } else if ("image".equals(type)) {
                                // Image taps open the big image viewer at the tapped position,
                                // with the full image list passed as a Serializable bundle entry.
                                Intent intent = new Intent(mContext, WebBigImageActivity.class);
                                intent.putExtra("position", response.getPosition());
                                intent.putExtra("count", response.getCount());
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("images", (Serializable) response.getImages());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if ("video".equals(type)) {
                                Analytics.getInstance().writeLog("web view", " clickContent video click= ");
                                Analytics.getInstance().flush();
                                // The download store is created on first use by whichever path
                                // needs it first, here or in refreshWebPageData.
                                if (mVideoDownloadDao == null) {
                                    mVideoDownloadDao = new DownloadItemStore(mContext);
                                }

                                // Off WiFi the user must confirm first; both branches then choose
                                // the play url the same way.
                                if (!NetToolUtil.isWifi(mContext)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setTitle("提示");
                                    builder.setMessage("你当前不是WiFi网络,是否要继续播放?");
                                    builder.setNegativeButton("取消", null);
                                    builder.setPositiveButton("播放", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String vid = "";
                                            if (response.getVars() != null) {
                                                vid = response.getVars().getVid();
                                            }
                                            String playUrl = src;
                                            VideoDownLoadItem localItem = mVideoDownloadDao.findByVid(vid);
                                            // Plays the local file instead of src only when the
                                            // download for this vid is complete (progress 100) and
                                            // the file still exists; otherwise it streams src.
                                            if (localItem != null && localItem.getProgress() == 100) {

                                                File file = new File(localItem.getAddress());
                                                if (file != null && file.exists()) {
                                                    playUrl = localItem.getAddress();
                                                }
                                            }
                                            VideoPlayingActivity.start2(WebDirectionsActivity.this, vid, playUrl, mTitle, 0,
                                                    response.getItems());
                                        }
                                    }).show();
                                } else {
                                    String vid = "";
                                    if (response.getVars() != null) {
                                        vid = response.getVars().getVid();
                                    }
                                    String playUrl = src;
                                    VideoDownLoadItem localItem = mVideoDownloadDao.findByVid(vid);
                                    // Same choice as in the confirm dialog: a finished local
                                    // download whose file exists replaces the stream url.
                                    if (localItem != null && localItem.getProgress() == 100) {

                                        File file = new File(localItem.getAddress());
                                        if (file != null && file.exists()) {
                                            playUrl = localItem.getAddress();
                                        }
                                    }
                                    VideoPlayingActivity.start2(WebDirectionsActivity.this, vid, playUrl, mTitle, 0, response.getItems());
                                }

                            } else if ("download".equals(type)) {
                                if (mVideoDownloadDao == null) {
                                    mVideoDownloadDao = new DownloadItemStore(mContext);
                                }
                                boolean isWifi = NetToolUtil.isWifi(mContext);
                                // A download starts when vars is missing or its vid is not yet in
                                // the store; a vid already stored opens the video manager instead.
                                if (response.getVars() == null
                                        || (response.getVars() != null && mVideoDownloadDao.findByVid(response.getVars().getVid()) == null)) {
                                    if (!isWifi) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("提示");
                                        builder.setMessage("你当前不是WiFi网络,是否要继续下载?");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Blank link text falls back to the article title
                                                // for the download's name.
                                                String realTitle = (text == null || "".equals(text)) ? mTitle : text;
                                                Intent intent = new Intent(mContext, VideoDownloadService.class);
                                                intent.putExtra("uri", src);
                                                intent.putExtra("title", realTitle);
                                                // The page sends the image as a path that is
                                                // appended to the fixed image host.
                                                intent.putExtra("image", "http://images.example" + image);
                                                intent.putExtra("size", fileSize);
                                                if (response.getVars() != null) {
                                                    intent.putExtra("vid", response.getVars().getVid());
                                                    intent.putExtra("definition", Utils.putExtraDefinition(response.getVars().curDefinition));
                                                }
                                                startService(intent);
                                            }
                                        }).show();
                                    } else {
                                        String realTitle = (text == null || "".equals(text)) ? mTitle : text;
                                        Intent intent = new Intent(mContext, VideoDownloadService.class);
                                        intent.putExtra("uri", src);
                                        intent.putExtra("title", realTitle);
                                        intent.putExtra("image", "http://images.example" + image);
                                        intent.putExtra("size", fileSize);
                                        if (response.getVars() != null) {
                                            intent.putExtra("vid", response.getVars().getVid());
                                            intent.putExtra("definition", Utils.putExtraDefinition(response.getVars().curDefinition));
                                        }
                                        startService(intent);
                                        // On WiFi, the WebView steps back one page 200 ms after
                                        // the service is started.
                                        mWebView.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mWebView.goBack();
                                            }
                                        }, 200);
                                    }
                                    // UMENG 视频下载点击
                                    StatisticsUtil.onEvent((Context) mContext, "headline_vedio_download", (String) null);
                                } else {
                                    Intent intent = new Intent(mContext, VideoManagerActivity.class);
                                    startActivity(intent);
                                }
                            } else if ("comment".equals(type)) {
                                // Comment links open the comment screen without keyboard focus and
                                // record the news comment event only for news pages.
                                startCommentActivity(false);
                                if (isNews) {
                                    umengHandler.sendEmptyMessage(1);
                                }
                            } else if ("outerLink".equals(type) || "innerLink".equals(type)) {
                                // Both outer and inner links are handed to
                                // AppHelper2.handleUrlClick, since this WebView never follows
                                // links itself.
                                AppHelper2.handleUrlClick(mContext, src);
                            } else if ("qq2pc".equals(type)) {
                                // Shares src and text through ToolUtils only when the package
                                // named in this check is installed; otherwise a toast explains it
                                // is missing.
                                boolean isQQinstalled = McInstallInfoUtil.isAppInstalled(WebDirectionsActivity.this, "com.tencent.mobileqq");
                                if (!isQQinstalled) {
                                    ToastUtil.showMessage(WebDirectionsActivity.this, getResources().getString(R.string.no_qq));
                                } else {
                                    ToolUtils.shareToQQ(WebDirectionsActivity.this, "", "", src + "\n\t" + text, null);
                                }
                            } else if ("zhibo".equals(type)) {
                                // Live streams need the native player libraries. When they are
                                // installed, the library directory is set once per process through
                                // the static libsLoaded flag; when not, showProgressDialog is
                                // called with -1 instead of opening the player.
                                if (mVHandler.areLibsInstalled()) {
                                    if (!VideoReadyHandler.libsLoaded) {
                                        VideoReadyHandler.libsLoaded = true;
                                        BVideoView.setNativeLibsDirectory(VideoReadyHandler.libDir);
                                    }
                                    if (!NetToolUtil.isWifi(mContext)) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                        builder.setTitle("提示");
                                        builder.setMessage("你当前不是WiFi网络,是否要继续播放?");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("播放", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(WebDirectionsActivity.this, VideoViewPlayingActivity.class);
                                                intent.putExtra("isZhiBo", true);
                                                intent.setData(Uri.parse(src));
                                                // The player is opened with requestCode 110 through
                                                // startActivityForResult, with isZhiBo set and src
                                                // as the intent data.
                                                startActivityForResult(intent, requestCode);
                                            }
                                        }).show();
                                    } else {

                                        Intent intent = new Intent(WebDirectionsActivity.this, VideoViewPlayingActivity.class);
                                        intent.putExtra("isZhiBo", true);
                                        intent.setData(Uri.parse(src));
                                        startActivityForResult(intent, requestCode);
                                    }
                                } else {
                                    mVHandler.showProgressDialog(mContext, -1);
                                }
                            } else {
                                ToastUtil.showMessage(WebDirectionsActivity.this,
                                        WebDirectionsActivity.this.getResources().getString(R.string.no_suport));
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                Analytics.getInstance().writeLog("web view", " clickContent Exception = " + e.getMessage());
                Analytics.getInstance().flush();
            }

        }

        /**
         * Switches this screen to another article in place: all three values must be non-blank, or
         * nothing changes. The reload happens on the main thread through what 5, and goBack
         * becomes true, so back closes the activity instead of walking page history.
         */
        @JavascriptInterface
        public void innerJump(String url, String objectId, String image) {
            if (com.selbezo.util.StringUtil.isBlank(url) || com.selbezo.util.StringUtil.isBlank(objectId)
                    || com.selbezo.util.StringUtil.isBlank(image)) {
                return;
            }
            mUrl = url;
            mObjectId = objectId;
            mCoverImage = image;
            umengHandler.sendEmptyMessage(5);
            goBack = true;
        }

        /**
         * Returns the cached resource JSON for mObjectId; Integer.valueOf throws if the id is not
         * numeric.
         */
        @JavascriptInterface
        public String getProgTuji() {
            return CaricatureReadCache.getInstance().findResourceJson(Integer.valueOf(mObjectId));
        }

        /**
         * 跳转到单条漫画阅读页面
         */
        @JavascriptInterface
        public void viewTuji(String resourceId) {
            // Overwrites the file named caricature_json in the app files directory with resourceId
            // (append is false), then opens the reader with the current comment count as a string.
            FileUtil.writeFile(getFilesDir().getPath() + File.separator + "caricature_json", resourceId, false);
            Analytics.getInstance().writeLog("WebDirectionsActivity", "enter viewTuji");
            final Intent intent = new Intent(mContext, CaricatureReadActivity.class);
            intent.putExtra("comment_count", String.valueOf(comment_count));
            startActivity(intent);
        }
    }

    /**
     * Destroys the WebView after the base class cleanup; the null check covers the early return in
     * onCreate, which leaves mWebView unset.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null)
            mWebView.destroy();
        AppLog.log(TAG, "come into onDestroy");
    }

    /**
     * Asks the server whether this object is a favorite. Success sets the gray star and mHasFav
     * false, while a failure with request id 201 sets the yellow star and true; any other failure
     * leaves the state as it was.
     */
    private void postFavCheck(String objectId, String objectType) {
        Map<String, String> params = ((MyApplication) mContext.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) mContext.getApplicationContext()).getToken();
        long userId = ((MyApplication) mContext.getApplicationContext()).getUserId();
        ApiClient.getFavoriteApi().checkFavorite(params, token, userId, objectId, objectType, new ResultCallback<org.json.JSONObject>() {
            @Override
            public void onApiSuccess(org.json.JSONObject data) {
                mFavoriteView.setImageResource(R.drawable.mc_star_gray_bottom);
                mHasFav = false;
            }

            @Override
            public void onApiFailure(int requestId, String dsc) {
                if (requestId == 201) {
                    mHasFav = true;
                    mFavoriteView.setImageResource(R.drawable.mc_star_yellow_bottom);
                }
            }
        });
    }

    GestureDetector mGestureDetector;

    /**
     * Removes the favorite; only a success changes the star and mHasFav, and a failure shows the
     * server's message.
     */
    final void postFavCancel(String objectId, String objectType) {
        Map<String, String> params = ((MyApplication) mContext.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) mContext.getApplicationContext()).getToken();
        long userId = ((MyApplication) mContext.getApplicationContext()).getUserId();
        ApiClient.getFavoriteApi().cancelFavorite(params, token, userId, objectId, objectType, new ResultCallback<org.json.JSONObject>() {
            @Override
            public void onApiSuccess(org.json.JSONObject data) {
                ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.removed_favorate));
                mFavoriteView.setImageResource(R.drawable.mc_star_gray_bottom);
                mHasFav = false;
            }

            @Override
            public void onApiFailure(int requestId, String dsc) {
                ToastUtil.showMessage(mContext, dsc);
            }
        });
    }

    /**
     * Adds the favorite with an empty extra argument; only a success turns the star yellow and
     * sets mHasFav, and a failure shows the server's message.
     */
    final void postFavSubmit(String objectId, String objectType) {

        Map<String, String> params = ((MyApplication) mContext.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) mContext.getApplicationContext()).getToken();
        long userId = ((MyApplication) mContext.getApplicationContext()).getUserId();
        ApiClient.getFavoriteApi().addFavorite(params, token, userId, objectId, objectType, "", new ResultCallback<org.json.JSONObject>() {
            @Override
            public void onApiSuccess(org.json.JSONObject data) {
                ToastUtil.showMessage(mContext, mContext.getResources().getString(R.string.add_favorate));
                mFavoriteView.setImageResource(R.drawable.mc_star_yellow_bottom);
                mHasFav = true;
            }

            @Override
            public void onApiFailure(int requestId, String dsc) {
                ToastUtil.showMessage(mContext, dsc);
            }
        });
    }

    /**
     * Fetches the comment and like counts. On success it replaces comment_count and mLikeCount,
     * puts a comment button in the action bar whose text is the count followed by the count suffix
     * string (for example 5 and the suffix), and shows the like count. A failure shows the server
     * message.
     */
    final void postGetLikeCommentCount(String objectId) {
        Map<String, String> params = ((MyApplication) mContext.getApplicationContext()).getCookieParams();
        String token = ((MyApplication) mContext.getApplicationContext()).getToken();
        long userId = ((MyApplication) mContext.getApplicationContext()).getUserId();
        ApiClient.getCommentApi().getLikeCommentCount(params, token, userId, objectId, "2", new ResultCallback<CommentLikeNumResult>() {
            @Override
            public void onApiSuccess(CommentLikeNumResult data) {
                comment_count = data.getComment();
                mLikeCount = data.getLight();
                showCommentButton(comment_count + mContext.getResources().getString(R.string.top_title_comment_count), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startCommentActivity(false);
                    }
                });
                 mLikeTextView.setText(mLikeCount+"");
            }

            @Override
            public void onApiFailure(int requestId, String dsc) {
                ToastUtil.showMessage(mContext, dsc);
            }
        });
    }

    /**
     * Returns false, so a touch down is not consumed and the detector reports no handled event for
     * it.
     */
    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    /**
     * A fling counts when the horizontal distance exceeds SWIPE_MIN_DISTANCE times the density and
     * the x speed exceeds SWIPE_THRESHOLD_VELOCITY. At density 2, for example, a leftward move of
     * more than 270 px opens comments and a rightward one calls finish. Vertical distance is not
     * checked, and false is returned in every case.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        if (e1 != null && e2 != null) {
            if ((e1.getX() - e2.getX()) > FloatContext.getDensityWithContext(mContext) * SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                startCommentActivity(false);
            } else if ((e2.getX() - e1.getX()) > FloatContext.getDensityWithContext(mContext) * SWIPE_MIN_DISTANCE
                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                finish();
            }
        }
        return false;
    }

    /**
     * Distance in density-independent units, multiplied by the screen density in onFling; the
     * velocity limit is compared with the raw x velocity.
     */
    private static final int SWIPE_MIN_DISTANCE = 135;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;

    /**
     * Every back press goes through finish, which may step back one page instead of closing; false
     * is returned for all keys.
     */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    };

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * isPause stops onPageFinished from starting playback; WebView.onPause exists only from API
     * 11, hence the version check.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppLog.log(TAG, "come into onPause");
        isPause = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && mWebView != null)
            mWebView.onPause();
    }

    /**
     * Runs after onCreate and after returning from any opened screen. It refreshes counts and
     * favorite state, steps back a page if there is history and innerJump has not run, and for
     * non-news pages calls progTuji in the page with the cached JSON. Any exception, such as a
     * non-numeric id, is printed and ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        try {
            refreshData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                mWebView.onResume();
            if (mWebView.canGoBack() && !goBack) {
                mWebView.goBack();
            }
            if (!isNews) {
                mWebView.loadUrl("javascript:progTuji('"
                        + CaricatureReadCache.getInstance().findResourceJson(Integer.valueOf(mObjectId.trim()).intValue()) + "')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts are fetched for every user; favorite state only for a logged-in one, since that
     * request sends the user's token and id.
     */
    final void refreshData() {
        postGetLikeCommentCount(mObjectId);
        if(((MyApplication) mContext.getApplicationContext()).isLoggedIn()){
            postFavCheck(mObjectId, String.valueOf(McResourceBaseObjectTypeEnums.artical.getCode()));
        }
    }

    /**
     * 将本地下载信息和清晰度设置传给页面
     */
    final void refreshWebPageData() {
        // Tells the page, through downloadInfo, the definition of a downloaded video matching this
        // article's cover image and the user's preferred definition, as JSON of the form
        // {"dlInfo":{"definition":...},"dlSetting":{"definition":...}}. dlInfo's definition is
        // left blank when no download matches.
        if (mVideoDownloadDao == null) {
            mVideoDownloadDao = new DownloadItemStore(mContext);
        }
        List<VideoDownLoadItem> items = mVideoDownloadDao.getAllItems();
        // Takes the first stored item whose image url equals mCoverImage; when there is no cover
        // image, no item can match.
        if (mCoverImage != null && items != null && items.size() > 0) {
            Iterator<VideoDownLoadItem> it = items.iterator();
            while (it.hasNext()) {
                VideoDownLoadItem item = it.next();
                if (item.getImageUrl() != null && item.getImageUrl().equals(mCoverImage)) {
                    mNativeVideoItem = item;
                    break;
                }
            }
        }
        // The preferred definition is read from VideoDefinitionPrefs with the given default and
        // converted by Utils.getCurrentDefinition before it goes into the JSON.
        String definitionSetting = VideoDefinitionPrefs.getDefinition(mContext, "流畅");
        String info;
        if (mNativeVideoItem == null) {
            info = "{\"dlInfo\":{\"definition\":\"\"},\"dlSetting\":{\"definition\":\""
                    + Utils.getCurrentDefinition(definitionSetting) + "\"}}";
        } else {
            info = "{\"dlInfo\":{\"definition\":\"" + Utils.getCurrentDefinition(mNativeVideoItem.definitionType)
                    + "\"},\"dlSetting\":{\"definition\":\"" + Utils.getCurrentDefinition(definitionSetting) + "\"}}";
        }
        try {
            // Runs after every buttonReady and innerJump; the catch covers a call made before
            // mWebView is assigned.
            mWebView.loadUrl("javascript:downloadInfo('" + info + "')");
        } catch (NullPointerException e) {
            // mWebView 可能还未创建
        }
        // Reset so that a later call for another cover image does not reuse this match.
        mNativeVideoItem = null;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    /**
     * Opens the login prompt with the please-login message; used whenever a logged-out user taps
     * comment, like or favorite.
     */
    final void showLogoutMenu() {
        AppHelper2.openLoginFromMenu((Context) this, getResources().getString(R.string.please_login));
    }

    /**
     * focus is true only for the comment box tap; page links, flings and the count button pass
     * false.
     */
    final void startCommentActivity(boolean focus) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("resourceType", 1);
        intent.putExtra("objectId", mObjectId);
        intent.putExtra("focus", focus);
        mContext.startActivity(intent);
    }

    /**
     * Copies the title, description, share url and image from the page's share info into a new
     * ShareEntity; the share icon's listener checks that entity is non-null before calling this.
     */
    public void shareWithOthers() {
        ShareEntity entity = new ShareEntity();
        entity.setTitle(this.entity.getTitle());
        entity.setContent(this.entity.getDescn());
        entity.setTagUrl(this.entity.getShareUrl());
        entity.setImgUrl(this.entity.getImageUrl());
        Intent intent = new Intent(mContext, SharePlaformActivity.class);
        intent.putExtra("ShareEntity", entity);
        startActivity(intent);
    }

    /**
     * Posted to the UI thread because actionShareEntity calls this from the script bridge thread.
     */
    public void showShareIcon(final boolean show) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (show) {
                    setRightIconDrw(R.drawable.nav_share);
                    showRightIcon(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (entity != null) {
                                shareWithOthers();
                            }
                        }

                    });
                } else {
                    hidRightIcon();
                }
            }
        });

    }

    /**
     * 获取视频基本信息
     */
    final void getVideoBaseInfo(final boolean isLoad, final String vid) {
        // Fetches title, channel and source name for vid on a new thread and stores them in the
        // fields, then sends the statistics; a null reply or a missing key stops before reporting.
        new Thread(new Runnable() {
            public void run() {
                String url = "http://video-api.example/index.php?r=play/baseinfo&vid=" + vid;
                String retData = HttpUtils.requestString(mContext, url);
                // 获取数据
                if (null != retData) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(retData);
                        mVideoTitle = jsonObject.getString("title");
                        mChannelId = jsonObject.getString("channel_id");
                        mSourceName = jsonObject.getString("source_name");

                        // 启动新增读取资源统计
                        reportLoadHiddoAndPlatform(isLoad, vid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 启动新增读取资源统计
     */
    final void reportLoadHiddoAndPlatform(boolean isLoad, final String vid) {
        // isLoad switches both reports to their load variants. Each of the two statistics requests
        // runs on its own thread with the id, title, channel and current time in its query, and
        // its reply is ignored.
        String act = "webduowanvideo";
        String r = "play/do";
        if (isLoad) {
            act = "webduowanvideoload";
            r = "play/load";
        }
        final String act_tmp = act;
        final String r_tmp = r;
        new Thread(new Runnable() {
            public void run() {
                String url = "http://stats.example/c.gif?act=" + act_tmp + "&vid=" + vid + "&vname=" + mVideoTitle
                        + "&time=" + System.currentTimeMillis() + "&ui=" + mHiidoUi + "&channel=" + mChannelId
                        + "&lp=&laiyuanv3=mcandroid&prevurl=";
                HttpUtils.requestString(mContext, url);
            }
        }).start();
        new Thread(new Runnable() {
            public void run() {
                String url = "http://play-stats.example/index.php?r=" + r_tmp + "&vid=" + vid
                        + "&type=web&laiyuanv3=vhuyamcandroid&channelId=" + mChannelId + "&source_url=";
                HttpUtils.requestString(mContext, url);
            }
        }).start();
    }

    /**
     * Adds the action bar video button that opens VideoManagerActivity; posted to the UI thread
     * because actionShareEntity calls this from the bridge thread.
     */
    final void showVideoIcon() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                showVideoButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, VideoManagerActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

    }
}
