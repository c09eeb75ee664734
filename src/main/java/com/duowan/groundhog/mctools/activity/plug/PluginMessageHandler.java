/*
 * Handles download results posted to the fragment's handler, keyed by msg.arg1. Code 1 marks the
 * fragment as downloaded, parses the payload, registers the script when it is compatible and shows
 * a success toast; code -1 shows a retry toast. The download button is refreshed after every
 * message, whatever its code.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class PluginMessageHandler extends Handler
    {
    	final PluginDetailFragment activity;
    	PluginMessageHandler(PluginDetailFragment activity){
    		this.activity = activity;
    	}
    	@Override
    	public void handleMessage(Message msg)
    	{
    		int actionType = msg.arg1;
    		// skipped if the message carries no obj
    		if (msg.obj != null) msg.obj.toString();
    		
    		switch (actionType)
    		{
    		
    		case 1:
    		    activity.isDownload = true;
    			String objString = msg.obj != null ? msg.obj.toString() : "";

				String fileName = null;
    			String fileType = null;
    			Long pluginId = null;
    			// format: id;fileName;fileType
    			String[] splits = objString.split(";");
    			if (splits != null && splits.length > 0) {
    				pluginId = StringUtil.parseLongOrDefault(splits[0], null);
    				if(splits.length>1){
    					fileName = splits[1];
    				}
    				if(splits.length>2){
    					fileType = splits[2];
    				}
    			}
    			
				if (pluginId != null && fileName != null && fileType != null) {
					ScriptResourceManager.getInstance().addIfCompatible(activity.activity, pluginId, fileName, PluginDetailFragment.openedPluginIds, fileType);
				}
    			
    			try {
    				// Blocks the handler's thread for half a second before the toast is shown.
    				Thread.sleep(500);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    			ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.plugin_install_success));
    			break;
    		case -1:
    			ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.plugin_trouble_download_again));
    			break;
    		default:
    			break;
    		
    		}
    		activity.refreshDownloadButton();
    	}
    }
