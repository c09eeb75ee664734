/*
 * Runs on the UI thread, where DelayedRefreshRunnable posts it, and reloads the fragment's world
 * list.
 */
package com.duowan.groundhog.mctools.activity.fragment;

class RefreshRunnable implements Runnable {
    final DelayedRefreshRunnable task;

    RefreshRunnable(DelayedRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.loadWorlds();
    }
}
