/*
 * Shows a web page whose address and title come from the intent, in a WebView that pages can call
 * back into. onCreate sets up the WebView with ProgressWebChromeClient and TopicWebViewClient,
 * loads the "url" extra through loadTopicUrl, and exposes JsToJava to the page as "mctools". The
 * page's viewTuji call writes its JSON into the app's files directory and opens
 * CaricatureReadActivity.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.caricature.CaricatureReadActivity;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;

import java.io.File;

/**
 * Activity of showing all topic in web view
 *
 */
public class ShowAllTopicActivity extends BaseActionBarActivity {

    WebView webView;

// ------------------------------------------------------------------------

    public void loadTopicUrl() {
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing is loaded and the empty tip layout keeps its state from
        // the layout file.
        if (url != null) {
            if (NetToolUtil.isNetworkAvailable(this)) {
                findViewById(R.id.empty_tip_layout).setVisibility(View.GONE);

                showLoading();
                webView.loadUrl(url);
            } else {
                findViewById(R.id.empty_tip_layout).setVisibility(View.VISIBLE);
            }
        }
        // The retry handler is attached in every case, including when no url was given.
        findViewById(R.id.empty_tip_layout).findViewById(R.id.err_title_txt)
                .setOnClickListener(new TopicRetryClickListener(this));
    }

    // -------------------------------------------------------------------------
    // Basic Activity life cycles
    // -------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_topic);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            // Without a "title" extra the action bar keeps its default title.
            this.setActionBarTitle(title);
        }
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new TopicWebViewClient(this));
        loadTopicUrl();
        // Page scripts reach this object under the name "mctools".
        webView.addJavascriptInterface(new JsToJava(this), "mctools");
    }

    /**
     * Bridge for page scripts. Android calls its JavascriptInterface methods on a WebView
     * background thread, not the UI thread.
     */
    static class JsToJava {
        final ShowAllTopicActivity activity;

        JsToJava(ShowAllTopicActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void viewTuji(String argJsonStr) {
            // The JSON goes to a file named caricature_json in the app's internal files directory
            // before CaricatureReadActivity is started.
            FileUtil.writeFile(activity.getFilesDir().getPath() + File.separator + "caricature_json", argJsonStr, false);
            Analytics.getInstance().writeLog("ShowAllTopicActivity","enter viewTuji");
            Intent intent = new Intent(activity, CaricatureReadActivity.class);
            activity.startActivity(intent);
        }
    }
}
