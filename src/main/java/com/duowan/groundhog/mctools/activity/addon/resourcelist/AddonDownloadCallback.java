/*
 * Runs after the version-compatibility dialog when the addon is neither stored nor downloading. It
 * goes on only when the first parameter equals "1". It then logs a click event and starts the
 * download if the network is available, or shows a network-error toast.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class AddonDownloadCallback implements Task {
	final AddonActionClickListener parent;

	AddonDownloadCallback(final AddonActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void execute(Object... param) {
		if (param != null && param[0].equals("1")) {
			StatisticsUtil.logEvent(parent.activity, "addon_list_download_onclick", null);
			if (NetToolUtil.isNetworkAvailable(parent.activity)) {
				// The uploader's user id is passed when the entity has one, and -1 otherwise.
				AppHelper2.downloadResource(parent.entity, parent.entity.getUserSimple() != null ? parent.entity.getUserSimple().getUserId() : -1L, "mctools/addon", parent.activity);
			}
			else {
				ToastUtil.showResDirect(parent.activity.getApplicationContext(), R.string.main_net_error);
			}
		}
	}
}
