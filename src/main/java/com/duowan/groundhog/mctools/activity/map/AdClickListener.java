/*
 * Handles a tap on one banner page. It looks up the ad for the page's position through the
 * adapter. Only when that ad has a non-blank target URL does it log a statistics event, start a
 * background task for the ad id and open the URL.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

class AdClickListener implements View.OnClickListener {
	/**
	 * Page index within the adapter's page list, not an index into its ad list;
	 * AdPagerAdapter.getAdInfo maps one to the other.
	 */
	private final int position;
	private final AdPagerAdapter adapter;

	AdClickListener(AdPagerAdapter adPagerAdapter, int position) {
		this.adapter = adPagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AdInfo adInfo = adapter.getAdInfo(position);
		if (adInfo != null) {
			if (!StringUtil.isBlank(adInfo.getOrgUrl())) {
				// 跳转
				StatisticsUtil.onEvent(
						adapter.activity,
						"map_hot_list_ad_image_link/"
								+ adInfo.getName(), "map_hot_list_ad_image_link");
				ToolUtils.startBackgroundTask(adapter.activity, 2, adInfo.getId(), 300, 1);
				AppHelper2.handleUrlClick(adapter.activity, adInfo.getOrgUrl());
			}
		}
	}
}
