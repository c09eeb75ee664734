/*
 * Shows a contribution theme's web page and a contribute button that is gated by the server's
 * permission answer. onCreate takes the theme from a serializable extra, or rebuilds it from
 * string extras. initViews then sets up the WebView and, when online, loads the theme page and
 * requests permission through ThemeAuthCallback. onContributeClicked reads authResult to open
 * EditContributeActivity with the type lists matching the theme's base type. Permission is
 * requested again on each later resume and after the editor returns OK.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ContributeThemeAuthResult;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.Serializable;

public class ContributeThemeActivity extends BaseActionBarActivity implements View.OnClickListener {

    View errorView;
    WebView webView;
    Button contributeButton;
    TextView statusText;
    private Button retryButton;
    private boolean firstResume = true;
    ContributeTheme theme;
    ContributeThemeAuthResult authResult;

    private void initViews() {
        errorView = findViewById(R.id.load_fail);
        retryButton = (Button)findViewById(R.id.loadmore);
        retryButton.setOnClickListener(new ThemeLoadClickListener(this));
        webView = (WebView)findViewById(R.id.theme_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);


        // 设置是否允许JS打开新窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true); // 自适应屏幕
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebChromeClient(new ContributeWebChromeClient(this));
        webView.setWebViewClient(new ContributeWebViewClient(this));

        contributeButton = (Button)findViewById(R.id.contribute_btn);
        statusText = (TextView)findViewById(R.id.contribute_status);
        contributeButton.setOnClickListener(this);
        // If the device is offline at creation, the error view is shown and both the page load and
        // the permission request are skipped.
        if (!NetToolUtil.isNetworkAvailable(this)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            showLoading();
            webView.loadUrl(theme.refLinkUrl);
            loadAuthResult();
        }
    }

    /**
     * When offline, this returns without any message. When not logged in, it opens the login
     * prompt instead of calling the API.
     */
    final void loadAuthResult() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (!MyApplication.getInstance().isLoggedIn()) {
                showNotLoggedInTip();

            } else {
                ApiHolder.getApi().getContributeThemeAuth(theme.id, new ThemeAuthCallback(this));
            }
        }

    }

    private void onContributeClicked() {
        // Taps are ignored until there is both a theme and a permission answer.
        if (theme == null || authResult == null) return;
        // Only isCanAccess equal to 1 opens the editor. Any other value shows accessInfo, or
        // nothing at all when accessInfo is blank.
        if (authResult.isCanAccess == 1) {
            Intent intent = new Intent(this, EditContributeActivity.class);

            // Map and skin send types as type_list, script sends attrBb as mode_type_list, and
            // texture sends attrBb plus attrPeqingxidu as definition_type_list. These keys must
            // match what EditContributeActivity reads.
            if (theme.baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
                intent.putExtra("type_list", (Serializable) authResult.types);
                StatisticsUtil.onEvent(this, "contribute_map_click", null);
            } else if (theme.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                intent.putExtra("type_list", (Serializable) authResult.types);
                StatisticsUtil.onEvent(this, "contribute_skin_click", null);
            } else if (theme.baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
                intent.putExtra("mode_type_list", (Serializable) authResult.attrBb);
                StatisticsUtil.onEvent(this, "contribute_mod_click", null);
            } else if (theme.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                StatisticsUtil.onEvent(this, "contribute_texture_click", null);
                intent.putExtra("mode_type_list", (Serializable) authResult.attrBb);
                intent.putExtra("definition_type_list", (Serializable) authResult.attrPeqingxidu);
            }
            intent.putExtra("baseTypeId", theme.baseTypeId);
            intent.putExtra("theme", theme);
            // Request code 0 is the one onActivityResult checks before refreshing permission after
            // a successful edit.
            startActivityForResult(intent, 0);
        } else if (!StringUtil.isBlank(authResult.accessInfo)) {
            ToastUtil.showShortDirect(this, authResult.accessInfo);
        }
    }

    private void showNotLoggedInTip() {
        AppHelper2.openLoginFromMenu(this, getResources().getString(R.string.common_log_before_publish));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadAuthResult();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contribute_btn:
                onContributeClicked();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribute_theme);
        theme = (ContributeTheme)getIntent().getSerializableExtra("theme");
        // Without a serialized theme, all four string extras are needed. Long.parseLong and
        // Integer.parseInt throw NumberFormatException on a null or non-numeric id or baseTypeId;
        // for example, id "12" gives theme.id 12.
        if (theme == null) {
            String themeName = getIntent().getStringExtra("themeName");
            String refLinkUrl = getIntent().getStringExtra("refLinkUrl");
            String baseTypeId = getIntent().getStringExtra("baseTypeId");
            String id = getIntent().getStringExtra("id");

            theme = new ContributeTheme();
            theme.id = Long.parseLong(id);
            theme.themeName = themeName;
            theme.refLinkUrl = refLinkUrl;
            theme.baseTypeId = Integer.parseInt(baseTypeId);
        }
        setActionBarTitle(theme.themeName);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because initViews already requested permission during
        // onCreate. Every later resume requests it again.
        if (firstResume) {
            firstResume = false;
        } else {
            loadAuthResult();
        }
    }
}
