/*
 * Opens the detail page of a tapped recommended resource. It then unregisters the current
 * fragment's download receiver, finishes the current activity so the new detail page replaces it,
 * and records a statistics event.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class RecommendItemClickListener implements View.OnClickListener{
	final RecommendAdapter adapter;
	final ResourceDetailEntity entity;
	RecommendItemClickListener(RecommendAdapter adapter,ResourceDetailEntity entity){
		this.adapter=adapter;
		this.entity=entity;
	}
	
	@Override
	public void onClick(View v) {
		ResourceDetailActivity.startDetail(adapter.owner.activity, entity.getBaseTypeId(),
				entity.getId() );
		// The receiver is unregistered before finish so it is not left attached to the finishing
		// page.
		adapter.owner.unregisterDownloadReceiver();
		adapter.owner.activity.finish();
		
		StatisticsUtil.onEvent((Context) adapter.owner.activity, "mc_map_related_recommend", (String) null);
	}

}
