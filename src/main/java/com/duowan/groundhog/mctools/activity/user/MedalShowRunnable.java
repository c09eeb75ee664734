/*
 * Runs on the UI thread after MedalCheckRunnable finds a higher count, and passes that count and a
 * fixed comma-separated package list to loadMedalList.
 */
package com.duowan.groundhog.mctools.activity.user;

class MedalShowRunnable implements Runnable {
    final MedalCheckRunnable checkRunnable;

    MedalShowRunnable(MedalCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    @Override
    public void run() {
        checkRunnable.activity.loadMedalList(checkRunnable.activity.medalCount, "com.kk.kkyuwen,com.kk.yingyu100k");
    }
}
