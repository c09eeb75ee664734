/*
 * Receives download status messages on the main thread and shows a toast for failure codes. It
 * then refreshes the fragment's download button with the status taken from arg1.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.os.Message;

import com.selbezo.util.ToastUtil;

class MapInfoHandler extends Handler {
	final MapResourceFragment owner;

	MapInfoHandler(MapResourceFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int downloadStatus = msg.arg1;
		msg.obj.toString();
		// A status of 1 means the resource failed to open. Statuses 0 and 10 show nothing, any
		// negative value shows a download-failure toast, and any other positive value is silent.
		switch (msg.arg1) {
		case 1:
			ToastUtil.showResDirect(
					owner.activity.getApplicationContext(),
					com.duowan.groundhog.mctools.R.string.mctools_resource_openfail);
			break;
		case 10:
			break;
		case 0:
			break;
		default:
			// negative status means the download failed
			if (downloadStatus < 0) {
				ToastUtil.showResDirect(
						owner.activity.getApplicationContext(),
						com.duowan.groundhog.mctools.R.string.mctools_resource_downloadfail);
			}
		}
		// The button update is skipped until the details have loaded.
		if (owner.resourceDetail != null) {
			owner.updateDownloadButton(downloadStatus);
		}
	}

}
