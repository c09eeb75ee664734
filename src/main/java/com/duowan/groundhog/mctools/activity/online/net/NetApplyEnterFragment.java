/*
 * Shows the online apply page inside a WebView with JavaScript enabled. On activity creation it
 * takes the article address from the hosting activity and installs two helpers: the page client
 * that drives the loading dialog, and the script bridge that turns page clicks into app actions.
 * It then loads the page or shows the no-network panel. The retry button, the page client and the
 * script actions call back into the load, dialog and comment methods here.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.selbezo.app.widget.DialogHelper;
import com.selbezo.util.NetToolUtil;

/**
 * 外网申请进入
 */
public class NetApplyEnterFragment extends LoadingFragment {

    private WebView webView;
    private String url;
    /**
     * Null until onActivityCreated; the bridge, page client and dialog all use it as their
     * context.
     */
    Activity activity;
    /**
     * Created on first show and reused afterwards.
     */
    private DialogHelper loadingDialog;

    /**
     * Opens comments for the given object with resource type 1; focus is passed through to the
     * comment screen unchanged.
     */
    final void startComment(final boolean focus, final String objectId) {
        final Intent intent = new Intent(this.activity, CommentActivity.class);
        intent.putExtra("resourceType", 1);
        intent.putExtra("objectId", objectId);
        intent.putExtra("focus", focus);
        activity.startActivity(intent);

    }

    public void loadPage() {
        // With no network the page is not requested, and the no-network panel with its reload
        // button is made visible.
        if (NetToolUtil.isNetworkAvailable(activity)) {
            webView.loadUrl(url);
            getView().findViewById(R.id.llNoNet).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.llNoNet).setVisibility(View.VISIBLE);
        }
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new DialogHelper(activity);
        }
        loadingDialog.showMessage(message);
    }

    /**
     * Does nothing if the dialog was never shown.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The page is the article whose address the hosting NetHallActivity sets.
        url = ((NetHallActivity) activity).articleUrl;

        webView = (WebView) getView().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ApplyEnterWebViewClient(this));
        getView().findViewById(R.id.tvNoNetReload).setOnClickListener(new RetryClickListener(this));
        loadPage();
        webView.addJavascriptInterface(new JsToJava(this), "mctools");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_web, null);
    }
}
