/*
 * Opens the detail screen of a recommended resource by its base type and id, then finishes the
 * current activity so the new detail replaces it, and logs a statistics event for the
 * recommendation click.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class ResourceItemClickListener implements View.OnClickListener {
	final ResourceListAdapter3 activity;
	final ResourceDetailEntity resourceEntity;
	ResourceItemClickListener(ResourceListAdapter3 activity, ResourceDetailEntity resourceEntity){
		this.activity = activity;
		this.resourceEntity = resourceEntity;
	}
	@Override
	public void onClick(View v) {
		ResourceDetailActivity.startDetail(activity.activity.activity, resourceEntity.getBaseTypeId().intValue(), resourceEntity.getId().longValue());
		activity.activity.activity.finish();
		StatisticsUtil.onEvent((Context) activity.activity.activity, "mc_plugin_related_recommend", (String) null);
	}
}
