/*
 * Posted by HotWordLoadThread after it refills hotWords from the cache; it calls showHotWords
 * through the thread's activity.
 */
package com.duowan.groundhog.mctools.activity.community;

/**
 * 缓存热词读取完成后在主线程刷新界面
 */
class HotWordFileUpdateRunnable implements Runnable {
    final HotWordLoadThread owner;

    HotWordFileUpdateRunnable(HotWordLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.showHotWords();
    }

}
