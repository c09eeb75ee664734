/*
 * Posted to the UI thread by HotWordCacheThread, so the activity draws the hot words loaded from
 * cache.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

class HotWordUpdateRunnable implements Runnable {
    final HotWordCacheThread thread;

    HotWordUpdateRunnable(HotWordCacheThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        this.thread.activity.fillHotWords();
    }
}
