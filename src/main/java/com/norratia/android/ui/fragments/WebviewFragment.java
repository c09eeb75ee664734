package com.norratia.android.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.norratia.android.ui.adapter.PaddedWebViewClient;
import com.norratia.android.ui.util.DialogUtils;

/** Shows the page named by the "url" argument; links inside it are not followed. */
public class WebviewFragment extends Fragment {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(getActivity());
        view.setClickable(true);
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaddedWebViewClient());
        view.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DialogUtils.showLoading(view);
        webView.loadUrl(getUrl());
        return view;
    }

    String getUrl() {
        return getArguments().getString("url");
    }
}
