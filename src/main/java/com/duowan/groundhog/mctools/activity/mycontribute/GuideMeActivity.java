/*
 * Shows the contribution guide in a WebView, with a toggle that leads into the contribution
 * screen. When the network is up, initViews shows the loading view and loads a server page whose
 * address is built by ContributeHelper.toServerUrl. Offline, it shows the error layout instead,
 * and its refresh button goes to GuideMeRetryListener. The toggle icon switches the expanded flag.
 * Only while expanded does the toggle text respond: a tap marks the guide as read, opens
 * MyContributeActivity and closes this screen.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.util.NetToolUtil;

/**
 * Activity of guide item
 */
public class GuideMeActivity extends BaseActionBarActivity implements View.OnClickListener{

    WebView webView;
    LinearLayout errorLayout;
    private TextView errorText;
    private boolean expanded = true;
    Context context;

// ------------------------------------------------------------------------

    /**
     * configure web view properties
     */
    private void setupWebView() {
        // JavaScript and script-opened windows are enabled, and the page is fitted to the screen
        // width with zoom off. Page events go to the GuideMe Chrome and WebView clients, which get
        // this activity.
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new GuideMeChromeClient(this));
        webView.setWebViewClient(new GuideMeWebViewClient(this));
    }

    /**
     * Relies on the layout already being set by onCreate, since every view is looked up here.
     */
    private void initViews() {
        setupWebView();

        findViewById(R.id.guide_me_post_rule).setOnClickListener(this);

        toggleIcon=(ImageView) findViewById(R.id.studyreadmetoggleicon);
        toggleIcon.setOnClickListener(this);

        toggleText=(TextView) findViewById(R.id.studyreadmetoggletxt);
        toggleText.setOnClickListener(this);

        errorText = (TextView) findViewById(R.id.no_network_text1);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);

        findViewById(R.id.err_refresh_btn).setOnClickListener(new GuideMeRetryListener(this));

        if (NetToolUtil.isNetworkAvailable(this)) {
            showLoading();
            // The loading view shown just above is left for the web clients to hide.
            webView.loadUrl(ContributeHelper.toServerUrl("/box/article/app/s/111646.html"));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(getResources().getString(R.string.no_net_tip));
            }
        }
    }

    private ImageView toggleIcon;
    private TextView toggleText;

    @Override
    public void onClick(View v) {
        Intent intent=null;
        switch (v.getId()){
            case R.id.studyreadmetoggleicon:
                // Collapsing removes the toggle text's click listener as well as making it
                // unclickable, so only the icon can expand it again. Expanding restores both.
                if(this.expanded){
                    this.expanded=false;
                    this.toggleIcon.setImageResource(R.drawable.mycontribute_read_me_toggle_collapse);
                    this.toggleText.setClickable(false);
                    this.toggleText.setBackgroundResource(R.drawable.mycontribute_read_me_toggle_txt_collapse);
                    this.toggleText.setOnClickListener(null);
                }else{
                    this.expanded=true;
                    this.toggleIcon.setImageResource(R.drawable.mycontribute_read_me_toggle_expand);
                    this.toggleText.setBackgroundResource(R.drawable.mycontribute_read_me_toggle_txt);
                    this.toggleText.setClickable(true);
                    this.toggleText.setOnClickListener(this);
                }
                break;
            case R.id.studyreadmetoggletxt:
                // Uses the context field, which onCreate sets before initViews registers this
                // listener.
                ContributeHelper.markGuideRead(context);
                intent=new Intent(this,MyContributeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.guide_me_post_rule:
                intent = new Intent(this, WebNormalActivity.class);
                // The rules page opens in WebNormalActivity, which gets the title and page address
                // as the "title" and "contribute_url" extras.
                intent.putExtra("title", "投稿规则说明");
                intent.putExtra("contribute_url", "http://resources.example/box/article/app/72949.html");
                startActivity(intent);
                break;
        }
    }

    // ------------------------------------------------------------------
    // Basic Activity life cycles
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initViews, because the toggle text handler reads it.
        context=this;
        setContentView(R.layout.activity_guide_me);
        setActionBarTitle("发布资源");
        initViews();
    }
}
