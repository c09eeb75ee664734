/*
 * Reaches the activity through the owning callback and calls showHotWords once hotWords has been
 * refilled.
 */
package com.duowan.groundhog.mctools.activity.community;

/**
 * 接口热词解析完成后在主线程刷新界面
 */
class HotWordApiUpdateRunnable implements Runnable {
    final HotWordApiCallback owner;

    HotWordApiUpdateRunnable(HotWordApiCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.showHotWords();
    }

}
