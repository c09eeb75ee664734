/*
 * Handles messages from the download broadcast receiver that the fragment registers, reading a
 * status from msg.arg1: 1 is a finished install, -1 a failed download, and any other value only
 * triggers a redraw. After the switch, both of the fragment's adapters are notified so both lists
 * redraw.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ResourceHandler extends Handler {
	final ResourceListFragment owner;


	ResourceHandler(ResourceListFragment owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive once the host activity is gone or finishing are dropped without
		// touching the adapters.
		if (owner.activity == null || owner.activity.isFinishing())
			return;
		switch (msg.arg1) {
			case 1:
				// 装模组成功
				if (owner.userVisible) {
					// msg.obj is read as "id;name;package": "12;Foo;bar" gives id 12, name Foo and
					// package bar. A missing part or an id that does not parse leaves a null, so
					// the script is not registered, but the success toast still appears.
					String params = msg.obj != null ? msg.obj.toString() : "";
					String[] paramsArray = params.split(";");
					Long resourceId = null;
					String resourceName = null;
					String pagName = null;
					if (paramsArray != null && paramsArray.length > 0) {
						resourceId = StringUtil.parseLongOrDefault(paramsArray[0], null);
						if (paramsArray.length > 1) {
							resourceName = paramsArray[1];
						}
						if(paramsArray.length > 2){
							pagName = paramsArray[2];
						}
					}
					if (resourceId != null && resourceName != null && pagName!=null) {
						ScriptResourceManager.getInstance().addIfCompatible(owner.activity, resourceId, resourceName,
								owner.openedJs,pagName);
					}
					ToastUtil.showShortDirect(owner.activity,
							owner.getResources().getString(R.string.js_install_success));
				}
				break;
			case -1:
				ToastUtil.showShortDirect(owner.activity, owner.getResources().getString(R.string.download_failed));
				break;
			default:
				break;
		}

		if (owner.expandAdapter != null)
			owner.expandAdapter.notifyDataSetChanged();
		if (owner.listAdapter != null)
			owner.listAdapter.notifyDataSetChanged();
	}
}
