/*
 * Handles a tap on a plugin list row. In search mode it first reports a search statistic event. It
 * then opens the resource detail screen for the entity's base type and id, and adds the entity's
 * title to the ScriptResourceManager script list if it is not already there. PluginItemView
 * colours titles found in that list differently the next time a row is bound.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class DetailClickListener implements View.OnClickListener {
	final PluginItemView owner;
	final boolean searchMode;
	final Activity activity;
	final ResourceDetailEntity entity;

	DetailClickListener(PluginItemView owner, boolean searchMode, Activity activity, ResourceDetailEntity entity) {
		this.owner = owner;
		this.searchMode = searchMode;
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		if (this.searchMode) {
			StatisticsUtil.reportEvent(activity, "mcfloat_resource_plugin_detail_searchdata", (String) null);
		}
		ResourceDetailActivity.startDetail(activity, entity.getBaseTypeId(), entity.getId());
		if (ScriptResourceManager.getInstance().getScripts().indexOf(entity.getTitle()) == -1) {
			ScriptResourceManager.getInstance().saveScript(entity.getTitle());
		}
	}
}
