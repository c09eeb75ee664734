/*
 * In-app browser screen: onCreate reads the start URL from the intent, binds the toolbar buttons,
 * then configures the WebView (JavaScript, DOM storage, an on-disk app cache) and loads the page.
 * Link navigation goes through HttpLinkWebViewClient, quota requests through AppCacheChromeClient
 * and downloads through PlayerHandler. Page scripts reach JsToJava under the name mctools. The
 * toolbar drives back, forward, reload and close, and the menu button toggles an
 * open-in-external-browser button. onPause and onResume forward to the WebView's own pause and
 * resume, guarded by the paused flag.
 */
package com.duowan.groundhog.mctools.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.headlines.HeadlinesWebFragment;
import com.duowan.groundhog.mctools.activity.web.WebDownLoadApk;

import java.lang.reflect.InvocationTargetException;

public class McWebViewActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Holds the intent's url extra: it is the first page loaded and the base host that JsToJava
     * checks downloads against. It stays empty without an intent and becomes null when the extra
     * is missing.
     */
    private String url = "";
    private WebView webView = null;
    private Button btnClose = null;
    private Button btnMenu = null;
    private Button btnReload = null;
    private Button btnForward = null;
    private Button btnBack = null;
    private Button btnOpenBrowser = null;
    /**
     * Set by onPause so that onResume resumes only a WebView that was paused; it is still false on
     * the first onResume after creation.
     */
    private boolean paused = false;

    private void readIntentUrl() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.url = intent.getStringExtra("url");
        }
    }

    private void setupWebView() {
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // getDir with mode 0 (private) creates the directory if needed; WebView keeps its database
        // storage there.
        String path = this.getApplicationContext().getDir("database", 0).getPath();
        this.webView.getSettings().setDatabasePath(path);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Caps the app cache at 8 MiB (8 * 1024 * 1024 bytes); AppCacheChromeClient is asked when
        // a page needs more.
        this.webView.getSettings().setAppCacheMaxSize(8388608L);
        path = this.getApplicationContext().getDir("cache", 0).getPath();
        this.webView.getSettings().setAppCachePath(path);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // -1 is LOAD_DEFAULT; from API 19 it is replaced by 1, LOAD_CACHE_ELSE_NETWORK, which
        // serves cached pages even when they are stale.
        this.webView.getSettings().setCacheMode(-1);
        if (Build.VERSION.SDK_INT >= 19) {
            this.webView.getSettings().setCacheMode(1);
        }

        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(false);
        this.webView.loadUrl(this.url);
        this.webView.setWebViewClient(new HttpLinkWebViewClient(this));
        this.webView.setWebChromeClient(this.chromeClient);
        this.webView.setDownloadListener(new PlayerHandler(this));
        // Exposes JsToJava to page scripts as window.mctools; on API 17 and up only its
        // @JavascriptInterface method, clickDownload, can be called from JavaScript.
        this.webView.addJavascriptInterface(new JsToJava(this), "mctools");
    }

    private void bindViews() {
        this.webView = (WebView)this.findViewById(R.id.web_view);
        this.btnClose = (Button)this.findViewById(R.id.close_btn);
        this.btnMenu = (Button)this.findViewById(R.id.more_btn);
        this.btnReload = (Button)this.findViewById(R.id.wrefresh_btn);
        this.btnForward = (Button)this.findViewById(R.id.wadvance_btn);
        this.btnBack = (Button)this.findViewById(R.id.wback_btn);
        this.btnOpenBrowser = (Button)this.findViewById(R.id.other_webview_btn);
        this.btnClose.setOnClickListener(this);
        this.btnMenu.setOnClickListener(this);
        this.btnReload.setOnClickListener(this);
        this.btnForward.setOnClickListener(this);
        this.btnBack.setOnClickListener(this);
        this.btnOpenBrowser.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        // Close finishes the screen and then falls into default's break, so nothing else runs.
        case R.id.close_btn:
            this.finish();
        default:
            break;
        case R.id.more_btn:
            // 8 is View.GONE, so each tap on the menu button flips the open-in-browser button
            // between shown and hidden.
            if (this.btnOpenBrowser.getVisibility() == 8) {
                this.btnOpenBrowser.setVisibility(View.VISIBLE);
            } else {
                this.btnOpenBrowser.setVisibility(View.GONE);
            }
            break;
        case R.id.wback_btn:
            this.webView.goBack();
            break;
        case R.id.wadvance_btn:
            this.webView.goForward();
            break;
        case R.id.wrefresh_btn:
            this.webView.reload();
            break;
        case R.id.other_webview_btn:
            this.btnOpenBrowser.setVisibility(View.GONE);
            // Hides the button, then hands the page currently shown, not the start URL, to
            // whichever app handles ACTION_VIEW.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.webView.getUrl()));
            this.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mc_web_view_activity);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Order matters: the URL must be read before setupWebView loads it, and bindViews must run
        // first so that webView is not null there.
        this.readIntentUrl();
        this.bindViews();
        this.setupWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // WebView.onPause is called reflectively
        try {
            this.paused = true;
            // paused is set before the call, so even if the reflective call throws, the next
            // onResume still tries to resume the WebView.
            this.webView.getClass().getMethod("onPause").invoke(this.webView, (Object[])null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            if (this.paused) {
                this.paused = false;
                this.webView.getClass().getMethod("onResume").invoke(this.webView, (Object[])null);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

    }

    /**
     * Field initializers run at construction, before onCreate, so setupWebView always finds this
     * client already built.
     */
    private WebChromeClient chromeClient = new AppCacheChromeClient(this);

    static class JsToJava {
        final McWebViewActivity activity;

        JsToJava(McWebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void clickDownload(final String url) {
            // links keep other sites in this view too, so the download runs only while the page
            // shown is on the host of the page this screen opened; WebView is read on the UI thread
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (HeadlinesWebFragment.isPageOnBaseHost(activity.url, activity.webView.getUrl())) {
                        (new WebDownLoadApk(activity)).downloadApk(url);
                    }
                }
            });
        }
    }
}
