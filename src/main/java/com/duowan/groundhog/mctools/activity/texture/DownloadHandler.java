/*
 * Handles download messages for the texture list. When arg1 is 1, it parses a "pid;path;type"
 * payload from obj, enables the pack, records the path in the fragment's downloadedTitles and
 * shows a success toast. When arg1 is -1, it shows a failure toast. Every message ends by
 * redrawing the adapter, if one exists.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadHandler extends Handler {

	final TextureListFragment owner;

	DownloadHandler(TextureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.arg1) {
		case 1:
			// A completed download is processed only while the fragment is visible or is showing a
			// project, meaning objectId is not blank.
			if(owner.visibleToUser || !StringUtil.isBlank(owner.objectId)){
				String id = "";
				if(message.obj!=null){
					id=message.obj.toString();
				}
				// For "12;a/b;2", pid is 12, path is "a/b" and type is "2". A first part that does
				// not parse leaves pid null, so nothing is enabled or recorded, but the toast
				// still shows.
				String[] aString = id.split(";");
				Long pid= null;
				String path = null;
				String type = null;
				if(aString!=null&&aString.length>0){
					pid =  StringUtil.parseLongOrDefault(aString[0], (Long) null);
					if(aString.length>1)
						path=aString[1];
					if(aString.length>2)
						type=aString[2];
				}
				if(pid!=null&&type!=null){
					owner.actionHandler.enablePackForVersion(pid, type);
				}
				if(pid!=null&&path!=null){
					owner.downloadedTitles.put(pid,path);
				}
				ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.download_complete);
			}
			break;
		case -1:
			ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.download_fail);
			break;
		default:
			break;
		}
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

}
