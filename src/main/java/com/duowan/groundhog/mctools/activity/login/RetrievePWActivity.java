/*
 * Shows the account service's password-recovery web page in a full-screen WebView, with JavaScript
 * on and page navigation handled by RetrievePwWebViewClient.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

public class RetrievePWActivity extends BaseActionBarActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getResources().getString(R.string.mc_retrieve_pwd));
        webView = new WebView(this);
        // JavaScript is enabled before loadUrl so the page can run its scripts from the first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RetrievePwWebViewClient(this));

        webView.loadUrl("https://account.example/p/pwd/fgt/m/index.do");
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
