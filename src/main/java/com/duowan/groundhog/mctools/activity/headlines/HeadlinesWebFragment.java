/*
 * Hosts a WebView page inside a fragment, with pull-to-refresh on top-level pages and a
 * network-error panel with a reload button. Loading waits until the fragment is both resumed and
 * visible: showData runs loadData once, which wires the WebView clients, download handling, back
 * key and refresh gating, then loads murl through initWeb. Page scripts call back through the
 * "mctools" bridge to play a video in a native player, open a live channel in an external app or a
 * web activity, or lock the outer pager's swiping. After each finished page, and after any
 * activity result, the fragment calls JavaScript functions on the page.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.cyberplayer.core.BVideoView;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler.DownloadResultType;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoViewPlayingActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.CustomWebView;
import com.selbezo.app.widget.SizeChangedListener;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

/**
 * The loading indicator is shown in onActivityCreated and hidden on each onPageFinished.
 */
public class HeadlinesWebFragment extends LoadingFragment{
    public static final String KEY_SID = "sid";
    public static final String KEY_SUB_SID = "sub_sid";
    public static final String KEY_SNAPSHOT = "snapshot";
    public static final String KEY_GAME_ID = "game_id";
    public static final String KEY_ONLINE_COUNT = "online_count";
    public static final String KEY_FULLSCREEN= "fullscreen";
    public static final String KEY_ATTENT = "attent";
    Activity mContext;
    CustomWebView mWebView;
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Loaded by initWeb and by pull-to-refresh, saved across recreation, and used as the reference
     * host for bridge calls.
     */
    String murl;
    /**
     * Chooses the layout; child pages have no swipe container, so mSwipeLayout stays null for
     * them.
     */
    private boolean isChildPage;
    /**
     * Together with CHANNEL_NAME, this forms the explicit component that enterGameLive starts when
     * that package is installed.
     */
    private final String PACKAGE_NAME = "com.duowan.kiwi";
    private final String CHANNEL_NAME = "com.duowan.kiwi.channelpage.ChannelPage";
    private final String HUYA_PACKAGENAME = "com.duowan.kiwi";
    CustomViewPager detailViewpager;
    /**
     * When non-null, the only URL that link clicks may load in place; see
     * shouldOverrideUrlLoading.
     */
    String bannerUrl;
    private int mWebHeight;
    /**
     * Makes showData start loadData only once; onActivityCreated clears it again.
     */
    private boolean hasLoadData = false;
    /**
     * The framework re-creates fragments through this constructor, so murl and isChildPage then
     * come from saved state in onCreate.
     */
    public HeadlinesWebFragment(){
        
    }
    public HeadlinesWebFragment(String murl,String bannerUrl,boolean isChildPage ,CustomViewPager detailViewpager){
        this.murl = murl;
        this.bannerUrl = bannerUrl; 
        this.isChildPage = isChildPage;
        this.detailViewpager = detailViewpager;
    }
    /**
     * Created in loadData, so the download handler and the bridge's video path rely on loadData
     * having run first.
     */
    VideoReadyHandler mVHandler;
    /**
     * Passed to startActivityForResult for the video player; onActivityResult reacts to every
     * result without checking it.
     */
    int requestCode = 110; 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the flag here means a later visible onResume or setUserVisibleHint starts
        // loadData against the views found below.
        hasLoadData = false;
        showLoading();
        mContext = getActivity();
        // Only top-level layouts hold a swipe_container; every later use of mSwipeLayout checks it
        // for null.
        if(isChildPage){
            
        }else{
            mSwipeLayout =  (SwipeRefreshLayout)getView().findViewById(R.id.swipe_container);
        }
        
        mWebView = (CustomWebView)getView().findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Multiple windows together with scripts opening windows automatically lets page scripts
        // request new windows.
        mWebView.getSettings().setSupportMultipleWindows(true); 
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块  
        mWebView.getSettings().setSupportZoom(false);  
        mWebView.getSettings().setLoadWithOverviewMode(true);  
        mWebView.getSettings().setUseWideViewPort(true); 
        // A cached copy is used whenever one exists, even if stale; the network is used only when
        // nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //设置标签是否可打开
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Both layouts must provide webView, tv_reload and rl_net_error; iv_loading is only looked
        // up when a swipe container exists.
        if(!isChildPage){
            return inflater.inflate(R.layout.frag_web_view, null);
        }
        else
        {
            return inflater.inflate(R.layout.frag_web_view2, null);
        }
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back what onSaveInstanceState wrote under "url" and "isChildPage" when no URL came
        // through the constructor.
        if (StringUtil.isEmpty(murl)) {
            murl = savedInstanceState.getString("url");
            isChildPage = savedInstanceState.getBoolean("isChildPage");
        }
    }

    /**
     * When the package is installed, its channel activity is started with ids converted from the
     * bridge's strings, e.g. sid "123" becomes 123L. A null or non-numeric sid, subSid or
     * onlineCount throws NumberFormatException, and so does a failed start. The catch then opens
     * HeadlinesHuYaWebActivity, provided the response carries a url.
     */
    final void enterGameLive(JsResponse responseData) {
        try
        {
            Boolean inSatall = McInstallInfoUtil.isAppInstalled(mContext, PACKAGE_NAME);
            if(inSatall)
            {     
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(PACKAGE_NAME, CHANNEL_NAME));
                intent.putExtra(KEY_SID, Long.valueOf(responseData.sid));
                intent.putExtra(KEY_SUB_SID, Long.valueOf(responseData.subSid));
                intent.putExtra(KEY_SNAPSHOT, responseData.snapshot);
                intent.putExtra(KEY_GAME_ID, responseData.gameID);
                intent.putExtra(KEY_ONLINE_COUNT, Integer.valueOf(responseData.onlineCount));
                mContext.startActivity(intent);
            }else{
                Intent intent = new Intent(mContext, HeadlinesHuYaWebActivity.class);
                intent.putExtra("murl", responseData.getUrl());
                intent.putExtra("isChildPage", true);
                mContext.startActivity(intent);
            }
        }
        catch(Exception e)
        {
            if(responseData.getUrl()!=null){
               
                Intent intent = new Intent(mContext, HeadlinesHuYaWebActivity.class);
                intent.putExtra("murl", responseData.getUrl());
                intent.putExtra("isChildPage", true);
                mContext.startActivity(intent);
            }
        }
    }
    /**
     * msg.what carries the library download state: 0 to 100 is a progress percent, 200 means
     * success and closes the dialog, and any other code is named by DownloadResultType, toasted,
     * and followed by the dialog reopened with -2.
     */
    Handler downloadVideoSoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int result = msg.what;
            if (result >= 0 && result <= 100) {
                mVHandler.showProgressDialog(mContext, result);
            } else if (result == 200) {
                ToastUtil.showMessage(mContext.getApplicationContext(),
                        R.string.download_video_success);
                mVHandler.dismissDialog();
            } else {
                String resultStr = DownloadResultType.getName(result);
                ToastUtil.showText(mContext.getApplicationContext(),resultStr);
                mVHandler.dismissDialog();
                mVHandler.showProgressDialog(mContext, -2);
            }
        }
    };

    final void loadData() {
        // Returns until the views and activity exist and the fragment is attached; hasLoadData
        // stays set, so only onActivityCreated's reset allows a retry.
        if(mWebView==null||mContext==null||!isAdded()){
            return;
        }
        
        mVHandler = new VideoReadyHandler(mContext, downloadVideoSoHandler);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress){
                try{
                    
                    // Until progress reaches 100, the loading image and the refresh spinner stay
                    // visible; at 100 both are cleared.
                    if(mSwipeLayout!=null){
                        if(newProgress==100)
                        {
                            getView().findViewById(R.id.iv_loading).setVisibility(View.GONE);
                            mSwipeLayout.setRefreshing(false);
                        }else
                        {
                            getView().findViewById(R.id.iv_loading).setVisibility(View.VISIBLE);
                            if(!mSwipeLayout.isRefreshing()){
                                mSwipeLayout.setRefreshing(true);
                            }
                            
                        }
                    }
                    // getView can be null after the view is torn down, so lookups here may throw;
                    // the catch only prints.
                    super.onProgressChanged(view, newProgress);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                // Runs the page's onNewVersion function each time a page finishes loading.
                functionNewVersion();
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always cancels the default navigation. With bannerUrl null, every
                // link is reloaded here by hand; otherwise only a URL equal to bannerUrl loads.
                // For example, a click to another address while bannerUrl is set does nothing.
                if(null==bannerUrl||url.equals(bannerUrl)){
                    view.loadUrl(url);
                }
                return true;
            }
        });
        
        // 下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype, long contentLength) {
                Intent intent;
                // If the app is missing, the download URL goes to a VIEW intent for another app to
                // handle; otherwise the installed app's launch intent is started instead of
                // downloading.
                Boolean isSatall = McInstallInfoUtil.isAppInstalled(mContext, "com.duowan.kiwi");
                if(!isSatall){
                    Uri uri = Uri.parse(url);
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                }else{
                    intent = mContext.getPackageManager().getLaunchIntentForPackage(HUYA_PACKAGENAME);
                }
                startActivity(intent);
            }
        });
        
        // 键盘监听
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps through the WebView history on key down and is consumed; once there
                // is no history, it falls through to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        if(isChildPage){
            
        }else{
            if(mSwipeLayout!=null){
                mWebView.setOnCustomScroolChangeListener(new SizeChangedListener() {
                    @Override
                    public void onSChanged(int l, int t, int oldl, int oldt) {
                        // Pull-to-refresh is enabled only while the page is scrolled to the top,
                        // so dragging down inside a scrolled page scrolls it rather than
                        // refreshing.
                        if(mWebView.getScrollY()==0){
                                mSwipeLayout.setEnabled(true);
                        }else{
                                mSwipeLayout.setEnabled(false);
                        }
                    }
                });
                mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {  
                    
                    @Override  
                    public void onRefresh() {  
                        // Refresh always reloads the starting murl, not the page currently shown.
                        mWebView.loadUrl(murl);
                    }  
                }); 
            }
           
        }
        
        // Retries the network check and the load from the error panel.
        getView().findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                initWeb();
            }
        });
        initWeb();
        // Page scripts reach the JsToJava methods under the name "mctools".
        mWebView.addJavascriptInterface(new JsToJava(), "mctools"); 
    }
    
    /**
     * Bridge methods run on a WebView background thread, so playhuya moves its work onto the UI
     * thread; all exceptions are caught and printed.
     */
    class JsToJava{
        @JavascriptInterface
        public void clickDownloadHuya(int huya)
        {
            try
            {
                // Only logs a statistics event.
                StatisticsUtil.logEvent((Context)mContext, "click_download_huya", null);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void playhuya(final String responseData) {
            try {
                Gson gson = new Gson();
                // Expects a JSON object whose keys match JsResponse's field names, e.g.
                // {"type":"video","src":"..."}; malformed JSON throws and is printed.
                final JsResponse response = gson.fromJson(responseData, new TypeToken<JsResponse>() {
                }.getType());
                final String type = response.getType();
                final String src = response.getSrc();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only while the page now shown has the same host as murl, compared
                        // case-insensitively.
                        if (mWebView == null || !isPageOnBaseHost(murl, mWebView.getUrl())) {
                            return;
                        }
                        if ("video".equals(type)) {
                            // When the native libraries are present, their directory is set once
                            // per process through the static flag, then src is played with isHuYa
                            // set; otherwise the handler's dialog is opened with -1.
                            if (mVHandler.areLibsInstalled()) {
                                if (!VideoReadyHandler.libsLoaded) {
                                    VideoReadyHandler.libsLoaded = true;
                                    BVideoView.setNativeLibsDirectory(VideoReadyHandler.libDir);
                                }
                                Intent it = new Intent(mContext,
                                        VideoViewPlayingActivity.class);
                                it.putExtra("isHuYa", true);
                                it.setData(Uri.parse(src));
                                startActivityForResult(it, requestCode);
                            } else {
                                mVHandler.showProgressDialog(mContext, -1);
                            }
                        } else if ("huya".equals(type)) {
                            // Type "huya" opens the live channel; any other type is ignored.
                            enterGameLive(response);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void setStopScroll(int isStop){
            try{
                boolean stop = false;
                // Only 1 stops movement; any other value lets it resume.
                if(isStop==1){
                    stop = true;
                }
                // Locks or unlocks the outer pager and pull-to-refresh together, so the page can
                // take horizontal and vertical drags.
                if(detailViewpager!=null){
                    detailViewpager.setStopMove(stop);
                }
                
                if(mSwipeLayout!=null){
                    if(stop){
                        mSwipeLayout.setEnabled(false);
                    }else{
                        mSwipeLayout.setEnabled(true);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
    };
    /**
     * Gson fills these fields by name from the bridge JSON; all are strings, and enterGameLive
     * converts sid, subSid and onlineCount to numbers.
     */
    class JsResponse {
        private String type;
        private String src;
        private String url;
        String sid;
        String subSid;
        String gameID;
        String snapshot;
        String onlineCount;

        public String getGameID() {
            return gameID;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public String getSid() {
            return sid;
        }

        public String getSnapshot() {
            return snapshot;
        }

        public String getSrc() {
            return src;
        }

        public String getSubSid() {
            return subSid;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setGameID(String gameID) {
            this.gameID = gameID;
        }

        public void setOnlineCount(String onlineCount) {
            this.onlineCount = onlineCount;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setSnapshot(String snapshot) {
            this.snapshot = snapshot;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setSubSid(String subSid) {
            this.subSid = subSid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
    /**
     * Called from both onResume and setUserVisibleHint; whichever comes first while the flag is
     * clear wins. loadData runs about 100 ms later on the UI thread.
     */
    private void showData() {
        if(!hasLoadData){
            hasLoadData = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    });
                    
                }
            }, 100L);
            
        }
    }
    public void functionNewVersion(){
        // Calls the page-defined onNewVersion function; the page must define it.
        mWebView.loadUrl("javascript:onNewVersion()");
    }

    /**
     * False when either url is null or baseUrl has no host.
     */
    public static boolean isPageOnBaseHost(String baseUrl, String pageUrl) {
        if (pageUrl == null || baseUrl == null) {
            return false;
        }
        String baseHost = Uri.parse(baseUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }
    
    public void functionReturnCallback(){
        // The page's onReturnCallback runs only when the app is not installed.
        Boolean isSatall = McInstallInfoUtil.isAppInstalled(mContext, "com.duowan.kiwi");
        if(!isSatall){
           mWebView.loadUrl("javascript:onReturnCallback()"); 
        }
    }
    public void initWeb() {
         // Without a network connection, nothing is loaded and the error panel stays shown until
         // tv_reload retries.
         if(NetToolUtil.isNetworkAvailable(mContext)){
             mWebView.loadUrl(murl);
             getView().findViewById(R.id.rl_net_error).setVisibility(View.GONE);
         }else{
             getView().findViewById(R.id.rl_net_error).setVisibility(View.VISIBLE);
         }
      }
     
    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView, then starts loading if the fragment is visible; mWebView is set in
        // onActivityCreated, which precedes onResume.
        mWebView.onResume();
        if (getUserVisibleHint()) {
            showData();
        }
    }
    @Override  
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager pages get this hint as they become visible; only becoming visible starts the
        // deferred load.
        if(isVisibleToUser){
            showData();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the fragment.
        mWebView.onPause();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the WebView's back history when the fragment is destroyed.
        mWebView.clearHistory();
        

    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored only for a non-empty murl, which matches the condition onCreate uses to restore.
        if(!StringUtil.isEmpty(murl)){
            outState.putString("url", murl);
            outState.putBoolean("isChildPage", isChildPage);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code, including a return from the video player.
        functionReturnCallback();
    }
}
