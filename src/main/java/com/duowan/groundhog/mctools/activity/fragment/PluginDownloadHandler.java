/*
 * Handles plugin download results for the search activity. An arg1 of 1 means success and carries
 * id, name and host in obj, separated by semicolons; -1 means failure. On a success with all three
 * parts, the script goes to ScriptResourceManager and a success toast shows. Every message that
 * passes the first guard then refreshes the official page.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.plug.ScriptResourceManager;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class PluginDownloadHandler extends Handler {
    final McResourceSearchActivity activity;

    PluginDownloadHandler(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stops when the activity's activity field is null, since the manager call and toasts
        // below need it.
        if (activity.activity == null || msg == null) {
            return;
        }

        switch (msg.arg1) {
            case 1:
                String params = "";
                if (msg.obj != null) {
                    params = msg.obj.toString();
                }
                Long resId = null;
                String host = null;
                String resName = null;
                String[] split;
                // Missing parts stay null. For "12;Foo", resId is 12 and resName is Foo, but host
                // is null, so nothing is added and no toast shows. A non-numeric id also parses to
                // null.
                if ((split = params.split(";")) != null && split.length > 0) {
                	resId = StringUtil.parseLongOrDefault(split[0], (Long) null);
                	resName = split.length > 1 ? split[1] : null;
                	host = split.length > 2 ? split[2] : null;

                }

                if (resId != null && resName != null && host != null) {
                    ScriptResourceManager.getInstance().addIfCompatible(activity.activity, resId, resName, activity.openedJsList, host);
                    ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.download_success));
                }
                break;
            case -1:
                ToastUtil.showShortDirect(activity.activity, activity.getResources().getString(R.string.download_fail));
                break;
        }

        // Runs for any arg1, including values other than 1 and -1, so the list is always redrawn.
        if (activity.officialPage != null) {
            activity.officialPage.refreshAdapter();
        }

    }
}
