/*
 * Handles download-status messages for an addon manager fragment on the looper of the thread that
 * created it, switching on arg1. Code 1 records a started download's title and shows a toast, -1
 * shows an in-progress toast, and 0 does nothing. Any other code shows the name DownloadResultType
 * gives it, if that name is not empty. After every message, both of the fragment's adapters are
 * refreshed.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.task.ResourceDownloadTask.DownloadResultType;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class AddonMessageHandler extends Handler{
	
	final AddonManagerFragment owner;
	
	AddonMessageHandler(AddonManagerFragment addonmanagerfragment){
		super();
		owner = addonmanagerfragment;
	}
	
	public void handleMessage(Message message)
    {
        int i = message.arg1;
        
        Object defaultId=null;
        switch (i)
        {
	        default:
	        {
	        	String result = DownloadResultType.getName(i);
	            if(!StringUtil.isEmpty(result)){
	            	ToastUtil.showMessage(owner.activity.getApplicationContext(), result);
	            }
	            break;
	        }
            case 1:
                // message.obj carries "id;title;..."
                Object text = message.obj != null ? message.obj.toString() : "";
                String[] parts = ((String)text).split(";");
                String name=null;
                Long addonId = null;
                if (parts != null && parts.length > 0) {
                    // With obj "42;Castle" the id is 42 and the name is Castle. The second
                    // argument is the fallback, here null.
                    addonId = StringUtil.toLong(parts[0], (Long)defaultId);
                    if (parts.length > 1)
                    	name = parts[1];
                    if (parts.length > 2) {
                        String extra = parts[2];
                    }
                }
                // Only a parsed id is recorded. ResourceAdapter passes this map to every row's
                // bind.
                if (addonId != null) {
                	owner.downloadTitles.put(addonId, name);
                }

                ToastUtil.showMessageRes(owner.activity.getApplicationContext(),R.string.txt_addon_download_create_title);
                break;
            case 0:
            	break;
            case -1:
            	ToastUtil.showMessageRes(owner.activity.getApplicationContext(),R.string.txt_addon_download_in_progress);
        }
        // This runs after every case, including 0, so the lists redraw with the new download
        // state.
        if (owner.adapter != null) owner.adapter.notifyDataSetChanged();
        if (owner.listAdapter != null) owner.listAdapter.notifyDataSetChanged();
    }
}
