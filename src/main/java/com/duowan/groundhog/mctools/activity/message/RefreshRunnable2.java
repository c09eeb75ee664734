package com.duowan.groundhog.mctools.activity.message;

class RefreshRunnable2 implements Runnable {
    final MessageCenterActivity activity;

    RefreshRunnable2(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadStatus.hideLoading();
        activity.listView.stopRefresh();
        activity.reloadMessages(false);
    }
}
