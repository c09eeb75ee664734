/*
 * When run, reports a successful screenshot to the launcher event dispatcher singleton, passing
 * null and a fixed string.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;

class ScreenshotSucceedNotifier implements Runnable {
    ScreenshotSucceedNotifier(GoLocationSaveTask owner) {
        this.owner = owner;
    }

    final GoLocationSaveTask owner;

    public void run() {
        LauncherEventDispatcher.getInstance().screenShotSucceed(null, "reflash");
    }
}
