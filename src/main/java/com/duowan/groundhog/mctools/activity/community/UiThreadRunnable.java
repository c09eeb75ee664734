/*
 * Runs a PostSearchRefreshRunnable on the UI thread of ForumListFragment's activity, so code on
 * any thread can hand that runnable off.
 */
package com.duowan.groundhog.mctools.activity.community;

class UiThreadRunnable implements Runnable {
    final ForumListFragment host;

    UiThreadRunnable(ForumListFragment arg1) {
        this.host = arg1;
    }

    @Override
    public void run() {
        this.host.activity.runOnUiThread(new PostSearchRefreshRunnable(this));

    }
}
