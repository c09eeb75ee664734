/*
 * Handles texture download messages for McResourceSearchActivity. An arg1 of -1 shows an error
 * toast. An arg1 of 1 parses the finished item's id, module and version, enables the pack and
 * records its title. Every handled message ends by refreshing the official result page, and
 * nothing runs once the activity has been destroyed.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class DownloadResultHandler extends Handler {
    final McResourceSearchActivity activity;

    DownloadResultHandler(McResourceSearchActivity mcResourceSearchActivity) {
        this.activity = mcResourceSearchActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity clears its own activity field in onDestroy, so null here means the screen
        // is gone.
        if (this.activity.activity != null && msg != null) {
            String tins;
            switch (msg.arg1) {
                case -1:
                    ToastUtil.showResDirect(this.activity.getApplicationContext(), R.string.resource_download_error);
                    break;
                case 1:
                    tins = msg.obj != null ? msg.obj.toString() : "";
                    Long id = null;
                    String module = null;
                    String baseVersion = null;
                    // obj holds "id;module;baseVersion": for example "42;Foo;0.14" gives id 42,
                    // module Foo and version 0.14, and any missing trailing parts stay null.
                    String[] infos = tins.split(";");
                    if (infos != null && infos.length > 0) {
                        id = StringUtil.parseLongOrDefault(infos[0], null);
                        module = infos.length > 1 ? infos[1] : null;
                        baseVersion = infos.length > 2 ? infos[2] : null;
                    }
                    // If the id does not parse, neither the pack nor the title map is updated, yet
                    // the success toast still shows.
                    if (!(this.activity.textureActionHandler == null || id == null)) {
                        this.activity.textureActionHandler.enablePackForVersion(id.longValue(), baseVersion);
                    }
                    if (!(this.activity.textureTitles == null || id == null)) {
                        this.activity.textureTitles.put(id, module);
                    }
                    ToastUtil.showResDirect(this.activity.getApplicationContext(), R.string.resource_download_ok);
                    break;
            }
            // This refresh runs for any arg1, including values with no case above.
            if (this.activity.officialPage != null) {
                this.activity.officialPage.refreshAdapter();
            }
        }
    }
}
