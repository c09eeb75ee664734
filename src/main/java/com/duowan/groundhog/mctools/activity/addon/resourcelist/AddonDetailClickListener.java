/*
 * Opens the resource detail screen when a row's main area is tapped, first logging a statistics
 * event if the row came from search. After starting the detail activity it records the title in
 * MapReadRecords. AddonChildHolder uses that record to show read titles in a different colour on
 * their next bind.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.activity.map.resource.MapReadRecords;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class AddonDetailClickListener implements View.OnClickListener {
	final AddonChildHolder holder;
	final boolean fromSearch;
	final Activity activity;
	final ResourceDetailEntity entity;

	AddonDetailClickListener(final AddonChildHolder holder, final boolean fromSearch, final Activity activity, final ResourceDetailEntity entity) {
		this.holder = holder;
		this.fromSearch = fromSearch;
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (fromSearch) {
			StatisticsUtil.logEvent(activity, "mcfloat_resource_addon_detail_searchdata", null);
		}
		ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId().intValue(), entity.getId());
		// The indexOf check keeps each title stored only once.
		if (MapReadRecords.getInstance().getNames().indexOf(entity.getTitle()) == -1) {
			MapReadRecords.getInstance().saveName(entity.getTitle());
		}
	}
}
