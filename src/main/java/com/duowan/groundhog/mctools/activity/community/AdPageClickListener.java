/*
 * Handles a tap on one banner page. It looks up the ad for the stored page position through the
 * pager adapter. If the ad exists and has a non-blank link, it records a statistics event named
 * after the ad and starts a background task with the ad's id. It then hands the link to
 * AppHelper2.handleUrlClick. A missing ad or a blank link makes the tap do nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdPageClickListener implements View.OnClickListener {

    final AdPagerAdapter adapter;

    final int position;

    AdPageClickListener(AdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AdInfo adInfo = adapter.getAdInfo(position);
        if (adInfo != null) {
            String linkUrl = adInfo.getOrgUrl();
            if (!StringUtil.isBlank(linkUrl)) {
                StatisticsUtil.onEvent(adapter.activity, "community_hot_list_ad_image_link/" + adInfo.getName(), "community_top_ad_image_link");
                ToolUtils.startBackgroundTask(adapter.activity, 2, adInfo.getId(), 300, 1);
                AppHelper2.handleUrlClick(adapter.activity, linkUrl);
            }
        }
    }

}
