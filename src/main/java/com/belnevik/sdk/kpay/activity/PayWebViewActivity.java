package com.belnevik.sdk.kpay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.R;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.query.PayStatusPoller;

/**
 * Web payment page for the order in the "orderId" extra, loaded from the "URL" extra. After the
 * page has sent the user to a wallet app, coming back starts polling the order status every
 * "retryMs" ms; leaving by back reports the order as pending.
 */
public class PayWebViewActivity extends BaseActivity {
    WebView webView;
    View loadingView;
    Handler handler;
    String orderId;
    PayStatusPoller statusPoller;
    /**
     * False once a wallet app was opened; a new jump within 2000 ms of lastJumpTime is dropped.
     */
    boolean jumpAllowed = true;
    long lastJumpTime;
    /**
     * Cleared once a result went to the listener, so back does not report pending again.
     */
    boolean needNotifyResult = true;
    private long retryMs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        retryMs = getIntent().getLongExtra("retryMs", 10000);
        handler = new Handler();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.kpay_activity_header_view, root);
        FrameLayout content = new FrameLayout(this);
        webView = new WebView(this);
        content.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(this);
        loadingView = progressBar;
        FrameLayout.LayoutParams loadingParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.gravity = Gravity.CENTER;
        content.addView(loadingView, loadingParams);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        initTitleBar();
        setTitleText("支付");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PayWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the wallet app: the order is polled until it ends or ten minutes pass.
        if (!jumpAllowed) {
            lastJumpTime = System.currentTimeMillis();
            if (statusPoller == null) {
                statusPoller = new PayStatusPoller(this, handler, orderId, 10 * 60 * 1000, retryMs);
            }
            statusPoller.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (statusPoller != null) {
            statusPoller.stop();
        }
    }

    @Override
    public void onBackPressed() {
        if (needNotifyResult) {
            needNotifyResult = false;
            PayResultListener payResultListener = KPaySDK.getApi().getPayResultListener();
            if (payResultListener != null) {
                payResultListener.onPending(orderId);
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (statusPoller != null) {
            statusPoller.destroy();
            statusPoller = null;
        }
        webView.destroy();
        super.onDestroy();
    }
}
