/*
 * Consumes every group click on an expandable list by returning true, so groups neither expand nor
 * collapse when tapped.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
	final PluginDetailFragment activity;
	GroupClickBlocker(PluginDetailFragment activity){
		this.activity = activity;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		return true;
	}
}
