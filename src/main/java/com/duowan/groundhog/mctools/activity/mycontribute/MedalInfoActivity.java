/*
 * Shows one medal: a server page describing it in a WebView, plus details fetched from the medal
 * API. onCreate calls loadMedalInfo, which finds the views and sets up the WebView. It then reads
 * medalId and userId from the intent, loads the page and calls requestMedalDetail. The request
 * runs only when the network is up, and MedalDetailsCallback gets the reply. showLoading and
 * hideLoading share the loading view, which is looked up lazily.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

/**
 * Activity of medal info
 *
 */
public class MedalInfoActivity extends BaseActionBarActivity {

    WebView webView;
    Context context;

    private LinearLayout emptyLayout;
    private TextView titleText;

    ImageView medalImage;
    TextView medalNameText;
    TextView medalDescText;

    private View loadingView;
    private ImageView loadingIcon;

    long userId;
    private long medalId;

// ------------------------------------------------------------------------

    /**
     * load medal.
     */
    private void loadMedalInfo() {
        // The no-network message is set in advance; requestMedalDetail decides whether its layout
        // is shown.
        emptyLayout = (LinearLayout)findViewById(R.id.connect_view);

        titleText = (TextView) findViewById(R.id.no_network_text1);
        if (titleText != null) {
            titleText.setText(context.getResources().getString(R.string.no_net_tip));
        }
        setupWebView();
        medalImage = (ImageView) findViewById(R.id.medal_image);
        medalNameText = (TextView) findViewById(R.id.medal_name);
        medalDescText = (TextView) findViewById(R.id.medal_details);

        Intent intent=getIntent();
        long tmp;
        // Ids can arrive either as long or as string extras. When they come as strings, the long
        // lookup gives the default, 0 for medalId and -1 for userId, which starts the string
        // fallback below.
        tmp = intent.getLongExtra("medalId", 0);
        userId = intent.getLongExtra("userId", -1);
        if(tmp==0){
            String medalIdStr=getIntent().getStringExtra("medalId");
            if(!StringUtil.isBlank(medalIdStr)){
                // A blank string leaves tmp at 0, and text that does not parse gives the default
                // 0. For example, a "medalId" string extra of "57" sets tmp to 57.
                Long tmpId= StringUtil.parseLongOrDefault(medalIdStr, 0l);
                if(tmpId!=null){
                    tmp=tmpId;
                }}
        }
        if(userId==-1){
            String tmpUserIdStr=getIntent().getStringExtra("userId");
            if(!StringUtil.isBlank(tmpUserIdStr)){
                // Same fallback for the user: a string "1234" gives 1234, and a missing or
                // unparsable value leaves -1.
                Long tmpId=StringUtil.parseLongOrDefault(tmpUserIdStr, -1l);
                if(tmpId!=null){
                    userId=tmpId;
                }}
        }

        medalId = tmp;
        webView.loadUrl(ContributeHelper.toServerUrl("/box/medal/desc/" + tmp + ".html"));
        requestMedalDetail();
    }

    /**
     * configure web view properties
     */
    private void setupWebView() {
        webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new MedalInfoChromeClient(this));
        webView.setWebViewClient(new MedalInfoWebViewClient(this));
    }

    /**
     * 下载勋章详情
     */
    private void requestMedalDetail() {
        // Offline, only the empty layout and a toast appear; nothing is sent.
        boolean isNetworkConnected = NetToolUtil.isNetworkAvailable(this);
        if (isNetworkConnected) {
            emptyLayout.setVisibility(View.GONE);
            showLoading();

            // Any userId of 0 or less, such as the -1 default, falls back to the application's own
            // user id.
            long uid = (userId > 0) ? userId :
                    ((MyApplication)getApplication()).getUserId();

            ApiClient.getMedalApi().getMedalDetail(uid, medalId, new MedalDetailsCallback(this));
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            // Here the loading view may never have been looked up, and then hideLoading does
            // nothing.
            hideLoading();
            ToastUtil.showResDirect(
                    getApplicationContext(), R.string.common_network_err_tip);
        }
    }

    // ------------------------------------------------------------------
    // Basic Activity life cycles
    // ------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.activity_medal_info);
        setActionBarTitle("荣誉勋章");

        loadMedalInfo();
    }

    // ------------------------------------------------------------------
    // Override implements
    // ------------------------------------------------------------------

    @Override
    public void showLoading() {
        // The views are found on first use and kept for later calls. If the layout has no loading
        // view, nothing is shown.
        if (loadingView == null) {
            this.loadingView = findViewById(R.id.loading_view_layout);
            this.loadingIcon = (ImageView)findViewById(R.id.loading_icon);
        }

        if (loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);

            // A fresh rotation with a linear interpolator is started on each call, so the spin
            // runs at an even speed.
            Animation rotateAnim =
                    AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
            rotateAnim.setInterpolator(new LinearInterpolator());
            this.loadingIcon.startAnimation(rotateAnim);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing until showLoading has found the loading view, so it is safe to call first.
        if (loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
            this.loadingIcon.clearAnimation();
        }
    }


}
