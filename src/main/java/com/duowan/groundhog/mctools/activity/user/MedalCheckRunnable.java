/*
 * Counts the matching apps through countRivalApps and stores the count on the activity. Only when
 * it exceeds the count saved in preferences does it post a MedalShowRunnable to the UI thread.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Context;

import com.selbezo.core.settings.PrefsStore;

class MedalCheckRunnable implements Runnable {
    final MedalActivity activity;

    MedalCheckRunnable(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.medalCount = activity.countRivalApps();
        if (activity.medalCount > PrefsStore.getKkcAppInstalledCounts(activity.context)) {
            activity.runOnUiThread(new MedalShowRunnable(this));
        }
    }
}
