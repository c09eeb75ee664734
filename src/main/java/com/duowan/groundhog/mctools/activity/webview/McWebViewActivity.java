package com.duowan.groundhog.mctools.activity.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

import java.lang.reflect.InvocationTargetException;

public class McWebViewActivity extends BaseActionBarActivity implements View.OnClickListener {
    private String url = "";
    private WebView webView = null;
    private Button btnClose = null;
    private Button btnMenu = null;
    private Button btnReload = null;
    private Button btnForward = null;
    private Button btnBack = null;
    private Button btnOpenBrowser = null;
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
        String path = this.getApplicationContext().getDir("database", 0).getPath();
        this.webView.getSettings().setDatabasePath(path);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setAppCacheMaxSize(8388608L);
        path = this.getApplicationContext().getDir("cache", 0).getPath();
        this.webView.getSettings().setAppCachePath(path);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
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
        this.webView.addJavascriptInterface(new McWebViewActivity$JsToJava(this), "mctools");
    }

    private void bindViews() {
        this.webView = (WebView)this.findViewById(2131624180);
        this.btnClose = (Button)this.findViewById(2131625334);
        this.btnMenu = (Button)this.findViewById(2131625335);
        this.btnReload = (Button)this.findViewById(2131625339);
        this.btnForward = (Button)this.findViewById(2131625338);
        this.btnBack = (Button)this.findViewById(2131625337);
        this.btnOpenBrowser = (Button)this.findViewById(2131625340);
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
        case 2131625334:
            this.finish();
        default:
            break;
        case 2131625335:
            if (this.btnOpenBrowser.getVisibility() == 8) {
                this.btnOpenBrowser.setVisibility(0);
            } else {
                this.btnOpenBrowser.setVisibility(8);
            }
            break;
        case 2131625337:
            this.webView.goBack();
            break;
        case 2131625338:
            this.webView.goForward();
            break;
        case 2131625339:
            this.webView.reload();
            break;
        case 2131625340:
            this.btnOpenBrowser.setVisibility(8);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.webView.getUrl()));
            this.startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903396);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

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

    private WebChromeClient chromeClient = new AppCacheChromeClient(this);
}
