/*
 * Dispatches MainActivity work by msg.what on the thread of the Looper the handler was bound to.
 * Code 0 resumes and 1 pauses the mine fragment, and 2 shows the loading indicator. Code 3 reports
 * the daily entry, starts the review and user-settings sync threads and resumes the fragment. Code
 * 9 starts a version check on a new thread; other codes are ignored.
 */
package com.duowan.groundhog.mctools.activity;

import android.os.Handler;
import android.os.Message;

import com.selbezo.app.task.UserSettingsSyncThread;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.resumeMineFragment();
                break;
            case 1:
                activity.pauseMineFragment();
                break;
            case 2:
                activity.showLoadingIndicator();
                break;
            case 3:
                activity.reportDailyEnter();
                (new ReviewSyncThread(this)).start();
                activity.resumeMineFragment();
                (new UserSettingsSyncThread()).start();
                break;
            case 9:
                Thread versionCheckTask = new Thread(new VersionCheckTask(this));
                versionCheckTask.start();
                activity.resumeMineFragment();
                break;
        }
    }
}
