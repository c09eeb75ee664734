/*
 * Maps two persistence-update broadcasts to application calls: the move-data action refreshes the
 * local cache and the clear-cloud-data action clears invalid resources. A null intent, a blank
 * action or any other action does nothing.
 */
package com.duowan.groundhog.mctools.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.StringUtil;

public class GlobalReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null&&!StringUtil.isBlank(intent.getAction())){
			if(intent.getAction().equals("com.selbezo.persistence.update.movedata")){
				MyApplication.getInstance().refreshLocalCache();
			}else if(intent.getAction().equals("com.selbezo.persistence.update.clearclouddata")){
				MyApplication.getInstance().clearInvalidResources();
			}
		}
		
	}

}
