/*
 * Handles a tap on the ad image by starting a background task with the ad's id, using code 2 where
 * the detail callback uses 1, then opening the ad's URL.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class OrgUrlClickListener implements View.OnClickListener {
    final MapResourceFragment fragment;

    OrgUrlClickListener(MapResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.startBackgroundTask(this.fragment.activity, 2, this.fragment.adInfo.getId(), 300, 1, null);
        AppHelper2.handleUrlClick(this.fragment.activity, this.fragment.adInfo.getOrgUrl());
    }
}
