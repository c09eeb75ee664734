/*
 * Handles a tap on one banner page: it looks up the ad for the page's position and, when that ad
 * has a link, records the click and opens the link.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdClickListener implements View.OnClickListener {
    final AdPagerAdapter adapter;
    final int position;

    AdClickListener(AdPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdInfo ad = adapter.getAd(position);
        if(ad != null){
            // Ads with a blank link are ignored entirely, so no event is logged and nothing opens.
            boolean couldClick = !StringUtil.isBlank(ad.getOrgUrl());
            if(couldClick){
                StatisticsUtil.onEvent(adapter.activity, "workroom_ad_image_link/" + ad.getName(), "workroom_ad_image_link");
                ToolUtils.startBackgroundTask(adapter.activity, 2, ad.getId(), 300, 1);

                AppHelper2.handleUrlClick(adapter.activity, ad.getOrgUrl());
            }
        }
    }
}
