/*
 * Drives the payment web page. It hides the loading view once a page that loaded resources
 * finishes, opens external app links outside the WebView with a two-second guard against repeated
 * launches, and starts order status polling when the page navigates to the success URL. Jump
 * state, the poller and the result flag are shared with the activity.
 */
package com.belnevik.sdk.kpay.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belnevik.sdk.kpay.KPaySDK;
import com.belnevik.sdk.kpay.listener.PayResultListener;
import com.belnevik.sdk.kpay.query.PayStatusPoller;

class PayWebViewClient extends WebViewClient {

    /**
     * Set by any resource load and cleared when a page finishes, so the loading view is hidden
     * only after a page actually fetched something.
     */
    private boolean resourceLoaded = false;

    final PayWebViewActivity activity;

    PayWebViewClient(PayWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadResource(WebView webView, String s) {
        super.onLoadResource(webView, s);
        resourceLoaded = true;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        if (resourceLoaded) {
            resourceLoaded = false;
            activity.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        Log.i("PayWebViewActivity", "onPageStarted:" + s);
        super.onPageStarted(activity.webView, s, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        boolean handled;
        // Returning true stops the WebView from loading the URL itself; once the activity is
        // finishing, every navigation is swallowed.
        if (activity.isFinishing()) {
            handled = true;
        } else if (s.startsWith("weixin://") || s.startsWith("mqqapi://")) {
            // A launch is skipped when jumps are disallowed and no more than 2000 ms have passed
            // since lastJumpTime. For example, last 10000 and now 11500 gives 1500, so the link is
            // ignored.
            long now = System.currentTimeMillis();
            // 2秒内不重复拉起客户端
            if (!activity.jumpAllowed && now - activity.lastJumpTime <= 2000) {
                handled = true;
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(s);
                intent.setData(content_url);
                try {
                    activity.startActivity(intent);
                    activity.jumpAllowed = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "打开第三方客户端失败", Toast.LENGTH_LONG).show();

                    PayResultListener payResultListener = KPaySDK.getApi().getPayResultListener();
                    if (payResultListener != null){
                        payResultListener.onError(activity.orderId,-10004,"打开第三方客户端失败");
                        // With no result listener registered, the error is not reported and the
                        // activity stays open.
                        activity.needNotifyResult = false;
                        activity.finish();
                    }
                }
                handled = true;
            }
        } else if(s.startsWith("kpay://pay/success")){
            // The poller is created once and reused, so repeated success URLs call start on the
            // same instance.
            if(activity.statusPoller == null){
                activity.statusPoller = new PayStatusPoller(activity, activity.handler, activity.orderId, 5000, 1000);
            }
            activity.statusPoller.start();
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(webView, s);
        }
        return handled;
    }

}
