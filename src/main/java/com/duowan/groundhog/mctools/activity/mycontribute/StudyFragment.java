/*
 * Shows the rules and tutorials page of MyContributeActivity in a WebView and passes the page's
 * taps back to the app. onActivityCreated finds the WebView, sets it up, attaches
 * StudyWebViewClient and StudyWebChromeClient, and loads the page or shows the empty tip when
 * offline. It also exposes JsToJava to the page as "mctools". clickContent parses the JSON the
 * page sends and posts a JsToJavaDispatchTask to the UI thread. openComment starts CommentActivity
 * for a given object. onDestroy releases the WebView.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbezo.model.entity.JsToJavaResponse;
import com.selbezo.util.NetToolUtil;

public class StudyFragment extends LoadingFragment {
    MyContributeActivity parentActivity;
    private WebView webView;
    // ------------------------------------------------------------------------

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_study, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyContributeActivity or this cast throws. Other methods and the
        // bridge reach the activity through this field.
        parentActivity = (MyContributeActivity)this.getActivity();
        
        webView=(WebView) getView().findViewById(R.id.publishwebView);
        this.configureWebView();
        this.setWebClients();
        
        this.loadStudyPage();
        
        getView().findViewById(R.id.err_title_txt).setOnClickListener(
                new StudyFragmentClickListener(this));
        // The bridge is registered after loadStudyPage has started the load.
        webView.addJavascriptInterface(new JsToJava(this), "mctools");
    }

    /**
     * Package-private so the retry click listener can reload. The empty tip is hidden before
     * loading and shown with a toast when offline.
     */
    final void loadStudyPage() {
        boolean isNetworkConnected = NetToolUtil.isNetworkAvailable(parentActivity);
        if (isNetworkConnected) {
            this.getView().findViewById(R.id.empty_tip_layout).setVisibility(View.GONE);
            showLoading();
            webView.loadUrl("http://resources.example/box/article/app/72952.html");
        } else {
            this.showNoNetToast();
            this.getView().findViewById(R.id.empty_tip_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The input focus flag and object id go to CommentActivity as the "focus" and "objectId"
     * extras, next to a fixed resourceType of 1.
     */
    final void openComment(boolean inputFocus, String objectId) {
        Intent intent = new Intent(parentActivity, CommentActivity.class);
        intent.putExtra("resourceType",1);
        intent.putExtra("objectId",objectId);
        intent.putExtra("focus",inputFocus);
        parentActivity.startActivity(intent);
    }

    /**
     * 配置WebView的滚动条与设置
     */
    private void configureWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings settings = webView.getSettings();
        // 支持js
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setUseWideViewPort(true);
        // Unlike the other web screens, pages here may not open windows on their own, and zoom
        // with built-in controls is allowed.
        settings.setJavaScriptCanOpenWindowsAutomatically(false);

        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // DOM storage, app cache and database are turned on so the page's own storage works.
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    private void setWebClients() {
        webView.setWebViewClient(new StudyWebViewClient(this));
        webView.setWebChromeClient(new StudyWebChromeClient(this));
    }

    // ------------------------------------------------------------------------
    // Basic Activity life cycles
    // ------------------------------------------------------------------------

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is emptied and destroyed before the fragment goes so it does not outlive it;
        // the null check covers a fragment destroyed before onActivityCreated ran.
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
        }       
        super.onDestroy();
    }

    /**
     * Bridge for page scripts. Android calls its methods on a WebView background thread, so UI
     * work is sent to the activity's UI thread.
     */
    static class JsToJava {
        final StudyFragment fragment;

        JsToJava(StudyFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void clickContent(String info) {
            Log.e("dev","--------info = " + info);
            JsToJavaResponse response = null;
            try {
                // The fields are read here on the bridge thread, and only the dispatch task runs
                // on the UI thread. For null or empty input Gson gives null, and the getter call
                // then throws.
                response = (JsToJavaResponse) new Gson().fromJson(info, new TypeToken<JsToJavaResponse>(){}.getType());
                final String objectId = response.getObjectId();
                final String type = response.getType();
                final String src = response.getSrc();
                final String text = response.getText();
                final String image = response.getImage();
                final long fileSize = response.getFileSize();

                // The task gets the parsed response and each field it uses, and the UI work runs
                // there.
                fragment.parentActivity.runOnUiThread(new JsToJavaDispatchTask(this, type, response, src, text, image, fileSize, objectId));
            } catch (Exception e) {
                // A parse error or null response only prints a stack trace, and the tap is
                // ignored.
                e.printStackTrace();
            }
        }
    }
}
