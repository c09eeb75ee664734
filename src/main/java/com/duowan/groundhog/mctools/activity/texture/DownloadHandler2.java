/*
 * Turns download-result messages into UI updates for the detail fragment. An arg1 of 1 means
 * success and -1 means failure, and any other value only refreshes the download button. Exceptions
 * are caught and printed, so a bad message stays inside the handler.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadHandler2 extends Handler {
	final TextureDetailFragment fragment;
	DownloadHandler2(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.arg1) {
				case 1: {
					String data = msg.obj != null ? msg.obj.toString() : "";
					String[] param=null;
					Long resourceId = null;
					String typeId = null;
					// The payload is split on semicolons: field 0 is parsed as the resource id and
					// field 2, if present, is the type id. For example "12;x;7" enables pack 12
					// for type "7", while a non-numeric first field gives null and enabling is
					// skipped.
					if ((param = data.split(";")) != null && param.length > 0) {
						resourceId = StringUtil.parseLongOrDefault(param[0], (Long)null);
						if (param.length > 2) {
							typeId = param[2];
						}
					}
					if (resourceId != null && typeId != null) {
						fragment.actionHandler.enablePackForVersion(resourceId, typeId); 
					}
	                // Marked downloaded even when the payload could not enable a pack.
	                fragment.isDownload = true;
				    ToastUtil.showShortDirect(fragment.activity,fragment.getResources().getString(R.string.download_complete));
					break;
				}
				case -1: {
					ToastUtil.showShortDirect(fragment.activity,fragment.getResources().getString(R.string.download_fail));
					break;
				}
	    	}
			fragment.updateDownloadButton();
        }catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
