/*
 * Loads locally stored script items on a background thread and sorts them newest first. It
 * rebuilds the fragment's enabled-name list from the "js_opened" preference and stores whether any
 * plugin is enabled. It then posts the sorted list to the fragment's handler as message 0. The
 * handler assigns it to fragment.items and refreshes the views, so this thread never touches the
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LocalListLoader extends Thread {
	final MyPluginFragment fragment;

	LocalListLoader(MyPluginFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		try {
			List dbList = new ArrayList();
            List<JsItem> dbJsItems = this.fragment.jsItemDao.findAllLocal();
            // A null or empty result leaves dbList empty, which the handler shows as the empty
            // view.
            if(null!=dbJsItems && dbJsItems.size()>0){
                dbList.addAll(dbJsItems);
            }
            //排序
            Collections.sort(dbList, new DatabaseTimeComparator(this));

			// Cleared before refilling so names from an earlier load do not linger; if no prefs
			// come back, mJsOpened keeps its earlier value.
			this.fragment.enabledNames.clear();
            SharedPreferences pref = LauncherUtil.getPrefs(0);
            if(pref != null){
				this.fragment.mJsOpened = pref.getString("js_opened", null);
            }
			Log.i("cleanscript","MyPluginFragment-getLocalList-mJsOpened:"+this.fragment.mJsOpened);
			if(!StringUtil.isBlank(this.fragment.mJsOpened)){
				// The preference holds comma-separated names, e.g. "a,b" yields two enabled names;
				// split drops trailing empty strings.
				String[] arrs = this.fragment.mJsOpened.split(",");
				for(String opened : arrs){
					this.fragment.enabledNames.add(opened);
				}
			}
			
			if(this.fragment.enabledNames.size()>0){
				PrefsStore.enablePlugin(this.fragment.activity, true);
			}else{
				PrefsStore.enablePlugin(this.fragment.activity, false);
			}
    		
			if(this.fragment.handler != null){
	            Message message = new Message();
	            message.what = 0;
	            message.obj = dbList;
	            this.fragment.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
