package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

/**
 * Reports the ad click, then opens the ad's link. Set only when adInfo is present.
 */
class OrgUrlClickListener implements View.OnClickListener {
    final AddonDetailFragment fragment;

    OrgUrlClickListener(AddonDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(fragment.activity, 2, fragment.adInfo.getId(), 300, 1, null);
        AppHelper2.handleUrlClick(fragment.activity, fragment.adInfo.getOrgUrl());
    }
}
