/*
 * Posted to the UI thread by HotWordLoadThread so that collectHotWords, which works on the cached
 * result, runs on the main thread.
 */
package com.duowan.groundhog.mctools.activity.fragment;

class HotWordApplyRunnable implements Runnable {

    final HotWordLoadThread owner;

    HotWordApplyRunnable(final HotWordLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.collectHotWords();
    }
}
