/*
 * Handles a tap on one ad carousel page. It looks up the ad for the page position it was built
 * with. If that ad has a target URL, it logs an analytics event, starts a background task with the
 * ad id, then opens the URL.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdClickListener
implements View.OnClickListener{
	final AdPagerAdapter adPager;
	final int position;
	AdClickListener(AdPagerAdapter adPagerAdapter, int index){
		this.adPager = adPagerAdapter;
		this.position = index;
	}

	@Override
	public void onClick(View view) {

		AdInfo adInfo = this.adPager.getAd(position);
		if ((adInfo != null) && (!StringUtil.isEmpty(adInfo.getOrgUrl())))
		{
		  StatisticsUtil.logEvent(this.adPager.activity, "addon_hot_list_ad_image_link/" + adInfo.getName(), "addon_hot_list_ad_image_link");
		  ToolUtils.startBackgroundTask(this.adPager.activity, 2, adInfo.getId(), 300, 1);
		  AppHelper2.handleUrlClick(this.adPager.activity, adInfo
		    .getOrgUrl());
		}
	}

}
