/*
 * Posted by scheduleRefresh with a 200 ms delay. It hops to the UI thread through RefreshRunnable,
 * which reloads the fragment's world list.
 */
package com.duowan.groundhog.mctools.activity.fragment;

class DelayedRefreshRunnable implements Runnable {
    final GameToolsFragment fragment;

    DelayedRefreshRunnable(GameToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.activity.runOnUiThread(new RefreshRunnable(this));
    }
}
