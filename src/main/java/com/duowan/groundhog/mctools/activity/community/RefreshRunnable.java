/*
 * Opens the soft keyboard on the activity's message edit box when run.
 */
package com.duowan.groundhog.mctools.activity.community;

class RefreshRunnable implements Runnable{
    final VFansTopicDetailActivity activity;
    RefreshRunnable(VFansTopicDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.showSoftInput(activity.messageEdit);
    }
}
