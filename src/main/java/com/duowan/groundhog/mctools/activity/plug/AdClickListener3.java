/*
 * Click handler for the ad image: it starts a background task with type 2 and the ad's id, then
 * passes the ad's original URL to AppHelper2.handleUrlClick.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;

class AdClickListener3 implements View.OnClickListener {
    final PluginDetailFragment fragment;

    AdClickListener3(PluginDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The detail callbacks pass 1 in this slot when an ad arrives; 2 is used only on click.
        ToolUtils.startBackgroundTask(fragment.activity, 2, fragment.adInfo.getId(), 300, 1, null);
        AppHelper2.handleUrlClick(fragment.activity, fragment.adInfo.getOrgUrl());
    }
}
