/*
 * Handles a click on one carousel page. It looks up the ad for the page position. If the ad exists
 * and has a non-blank org URL, it logs a statistics event tagged with the ad name, starts a
 * background task for the ad id, and opens the URL.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdClickListener2 implements View.OnClickListener {

    final int position;
    final AdPagerAdapter adapter;

    AdClickListener2(AdPagerAdapter _adapter, int _position) {
        this.adapter = _adapter;
        this.position = _position;
    }

    @Override
    public void onClick(View v) {
        // getAd returns null when the position falls outside the ad list, so such a page's click
        // does nothing.
        AdInfo ad = adapter.getAd(position);
        if (ad != null && !StringUtil.isBlank(ad.getOrgUrl())) {
            StatisticsUtil.onEvent(adapter.activity, "plugin_hot_list_ad_image_link/" + ad.getName(),
                    "plugin_hot_list_ad_image_link");
            ToolUtils.startBackgroundTask(adapter.activity, 2, ad.getId(), 300, 1);
            AppHelper2.handleUrlClick(adapter.activity, ad.getOrgUrl());
        }
    }
}
