/*
 * Handles clicks on the plugin detail screen's download and report views for a
 * PluginDetailFragment. For the download button it compares the button's tag text with three
 * resource strings to choose between starting a download, launching the game, or showing a
 * version-compatibility dialog whose result returns through ActionResultCallback. Report clicks go
 * to the hosting activity's own click handler, and any exception is printed, not rethrown.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.StatisticsUtil;

class ActionClickListener implements View.OnClickListener{
	final PluginDetailFragment activity;
	ActionClickListener(PluginDetailFragment activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    try {
			switch (v.getId())
			{
				case R.id.download:
					// The tag holds the button's current state text; a null tag throws here and
					// ends in the catch below.
					String tag = activity.downloadButton.getTag().toString();
					
					if (tag.equals(activity.getResources().getString(R.string.resources_fragment_dowload)))
					{
					    // When the detail has no user, -1L is passed in place of the uploader id.
					    AppHelper2.downloadResource(activity.resourceDetail, activity.resourceDetail.getUserSimple()!=null?activity.resourceDetail.getUserSimple().getUserId():-1L, "mctools/scripts", activity.activity);
					    StatisticsUtil.onEvent((Context) activity.activity,"plugin_detail_download_onclick",(String) null);
					}
					else if (tag.equals(activity.getResources().getString(R.string.plugin_installed)))
					{
						ToolUtils.startGame(activity.activity, true);
					} 
					else if (tag.equals(activity.getResources().getString(R.string.plugin_install_failed))){
						 ResourceDetailEntity detail = activity.resourceDetail;
					     String path = StoragePaths.formatVersions(detail.getVersions(), detail.getBaseTypeId().intValue()); 
					    DialogFactory
					            .checkVersionCompatible(activity.activity, 6 ,path
								,new ActionResultCallback(this));
					}
					break;
				case R.id.report:
				    activity.activity.onClick(v);
					break;
				default:
					break;
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
