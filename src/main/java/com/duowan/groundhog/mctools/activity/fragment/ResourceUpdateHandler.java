/*
 * Handles download results for the search activity. It appends each successful id to worldIds,
 * shows a success or failure toast according to arg1, and then refreshes both result pages.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ResourceUpdateHandler extends Handler {
    final McResourceSearchActivity activity;

    ResourceUpdateHandler(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.activity == null || msg == null) {
            return;
        }

        String params = "";
        if (msg.obj != null) {
            params = msg.obj.toString();
        }
        Long resId = null;
        String[] split = null;
        // The id is parsed before the switch, but only the success branch uses it; an unparsable
        // id yields null.
        if ((split = params.split(";")) != null && split.length > 0) {
            resId = StringUtil.parseLongOrDefault(split[0], (Long) null);
        }
        switch (msg.arg1) {
            case 1:
                // worldIds grows as semicolon-terminated ids: starting from an empty string, ids 5
                // then 9 give "5;9;".
                if (resId != null)
                    activity.worldIds += resId + ";";
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.download_success);
                break;
            case -1:
                ToastUtil.showResDirect(activity.getApplicationContext(), R.string.download_fail);
                break;
        }
        // Both pages are refreshed for any arg1, including values other than 1 and -1.
        if (activity.officialPage != null) {
            activity.officialPage.refreshAdapter();
        }
        if (activity.personalPage != null) {
            activity.personalPage.refreshAdapter();
        }
    }
}
