/*
 * Handler for the folder picker. Message 1 stores its String payload in AppHelper.cachedValue and
 * closes the activity; every other message code is ignored.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.os.Handler;
import android.os.Message;

import com.selbezo.app.util.AppHelper;

/**
 * 选择地图目录
 *
 */
class FolderSelectHandler extends Handler {

    final MapFolderSelectActivity activity;

    FolderSelectHandler(MapFolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AppHelper.cachedValue = (String) msg.obj;
                activity.finish();
                break;
            default:
                break;
        }
    }
}
