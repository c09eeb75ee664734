/*
 * Receives the result of the version-compatibility dialog; when the first argument's text is "1"
 * it adds the matching active database record to the shared opened-plugin set, saves that set and
 * refreshes the download button.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.app.util.AppHelper;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.Task;

class ActionResultCallback implements Task {
	final ActionClickListener activity;
	ActionResultCallback(ActionClickListener activity){
		this.activity = activity;
	}
	@Override
	public void execute(Object... args) {
		// A non-null but empty array throws on args[0].
		if(args !=null && args[0].toString().equals("1")){
            McResources mr = activity.activity.dbHelper.findActiveById(activity.activity.resourceDetail.getId().longValue());
            if(mr!=null){
                PluginDetailFragment.openedPluginIds.add(AppHelper.appendExtension(String.valueOf(mr.getId()),mr.getAddress()));
                AppHelper.saveJsOpenedList(PluginDetailFragment.openedPluginIds);
            }
            // The button is refreshed even when no active record is found.
            activity.activity.refreshDownloadButton();
		}
	}
}
