/*
 * Handles skin download results for the search activity. An arg1 of 1 signals success, with id,
 * title and local path in obj separated by semicolons. The skin is then applied through the skin
 * action handler, its title is stored under its id, and a success toast shows. An arg1 of -1 shows
 * a failure toast. Both result pages are refreshed afterwards.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ResourceDownloadHandler extends Handler {
    final McResourceSearchActivity activity;

    ResourceDownloadHandler(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.activity == null || msg == null) {
            return;
        }

        switch (msg.arg1) {
            case 1:
            	String params = msg.obj != null ? msg.obj.toString() : "";
            	Long resId = null;
            	String resTitle = null;
                String[] split = null;
				// A missing part becomes null. For "7;Red", resId is 7, resTitle is Red and
				// localPath is null, and that null path is still passed to applyPresetSkin.
				if ((split = params.split(";")) != null && split.length > 0) {
					resId = StringUtil.parseLongOrDefault(split[0], (Long) null);
					resTitle = split.length > 1 ? split[1] : null;
	            	String localPath = split.length > 2 ? split[2] : null;
	                if (activity.skinActionHandler != null && resId != null)
	                activity.skinActionHandler.applyPresetSkin(resId,localPath);
				}

                // The title may be null here and is stored as it is.
                if (activity.skinTitles != null && resId != null)
                	activity.skinTitles.put(resId, resTitle);
                // The success toast does not depend on whether obj parsed into an id.
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.download_success);
                break;
            case -1:
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.download_fail);
                break;
        }
        // Both pages are refreshed for every message that gets past the first guard.
        if (activity.officialPage != null) {
            activity.officialPage.refreshAdapter();
        }
        if (activity.personalPage != null) {
            activity.personalPage.refreshAdapter();
        }

    }
}
