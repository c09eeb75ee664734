/*
 * Reports a tap on the detail page's ad banner, then opens the ad's target URL.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class AdClickListener implements View.OnClickListener {
    final SeedDetailFragment fragment;
    AdClickListener(SeedDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same reporting call that onDetailLoaded makes for the ad's exposure, but with 2 instead
        // of 1 as the second argument.
        ToolUtils.startBackgroundTask(fragment.hostActivity, 2, fragment.adInfo.getId(), 300, 1, null);
        // 广告点击
        AppHelper2.handleUrlClick(fragment.hostActivity, this.fragment.adInfo.getOrgUrl());
    }
}
