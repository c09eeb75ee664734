/*
 * Handles retry taps on the theme page's error view. With no network it only shows a toast.
 * Otherwise it hides the error view, shows loading, reloads the theme's refLinkUrl in the WebView
 * and requests the auth result again.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class ThemeLoadClickListener implements View.OnClickListener {
    final ContributeThemeActivity activity;

    ThemeLoadClickListener(ContributeThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            ToastUtil.showResDirect(activity.getApplicationContext(), R.string.app_net_not_available);
        } else {
            activity.errorView.setVisibility(View.GONE);
            activity.showLoading();
            activity.webView.loadUrl(activity.theme.refLinkUrl);
            activity.loadAuthResult();
        }
    }
}
