/*
 * Receives download results for MapResourceFragment2 and refreshes its list. arg1 carries the
 * outcome, with 1 showing the success toast and -1 the failure toast. obj carries a ';'-separated
 * string whose first part is parsed as the resource id. A finished download's id is appended to
 * the fragment's resourceIds and passed to the adapter.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadHandler extends Handler {
	final MapResourceFragment2 owner;

	DownloadHandler(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.arg1;
		Long objId = null;
		String objIdString = "";
		if (msg.obj != null) {
			objIdString = msg.obj.toString();
		}
		String[] array = objIdString.split(";");
		if (array != null && array.length > 0) {
			// A first part that doesn't parse as a long gives null, and then no id is recorded.
			objId = StringUtil.parseLongOrDefault(array[0], null);
		}
		switch (what) {
		case 1:// 下载完成
			if (objId != null) {
				// Example: ";12;" plus id 34 becomes ";12;34;", so each id stays wrapped in
				// semicolons.
				owner.resourceIds = owner.resourceIds + objId + ";";
				owner.adapter.setSeparator(owner.resourceIds);
			}
			ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.down_successed);
			break;
		case -1:// 下载失败
			ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.down_failed);
			break;
		}
		// Any other arg1 value only triggers this redraw.
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
