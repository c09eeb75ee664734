/*
 * Receives the result of the version compatibility dialog started by DownloadClickListener. When
 * the first argument reads "1", it marks the listener's key as opened, saves the opened list and
 * sends message 1 to the listener's handler.
 */
package com.duowan.groundhog.mctools.activity.plug;

import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.Task;

class DownloadCallback implements Task {

	final DownloadClickListener owner;

	DownloadCallback(DownloadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void execute(Object... args) {
		if (args != null && args[0].toString().equals("1")) {
			this.owner.selectedList.add(this.owner.selectedKey);
			// A size of 1 after the add means this is the only opened entry, so the plugin
			// preference is switched on here.
			if (this.owner.selectedList.size() == 1) {
				PrefsStore.enablePlugin(this.owner.activity, true);
				ToolUtils.clearPendingFlag(this.owner.activity);
			}
			AppHelper.saveJsOpenedList(this.owner.selectedList);
			if (this.owner.handler != null) {
				this.owner.handler.sendEmptyMessage(1);
			}
		}
	}
}
