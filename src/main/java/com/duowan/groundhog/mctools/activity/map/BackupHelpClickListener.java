/*
 * Click handler for the map backup screen's help button. It opens the in-app web page for map
 * backups, titled with the backup-management string.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.model.Constant;

class BackupHelpClickListener implements android.view.View.OnClickListener{
	final MapBackupActivity activity;

	BackupHelpClickListener(MapBackupActivity activity)
    {
        this.activity = activity;
       
    }

	@Override
	public void onClick(View v) {
		// Only clicks from the activity's helpButton do anything; other views that share this
		// listener are ignored.
		if(v.equals(activity.helpButton)){
			Intent intent = new Intent(activity.activity,WebNormalActivity.class);
			intent.putExtra("title",activity.activity.getResources().getString(R.string.backup_manage_title));
			intent.putExtra("url", Constant.MAP_BACKUP_URL);
			activity.startActivity(intent);
		}
		
	}

}
