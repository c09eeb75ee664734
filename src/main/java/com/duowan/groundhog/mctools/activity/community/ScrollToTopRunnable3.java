package com.duowan.groundhog.mctools.activity.community;

import android.os.Handler;
import android.util.Log;

class ScrollToTopRunnable3 implements Runnable{

    final VFansTopicDetailActivity activity;
    final int[] runCount;
    final  Handler handler;

    ScrollToTopRunnable3(VFansTopicDetailActivity activity,int[] runCount,Handler handler){
        this.activity=activity;
        this.runCount=runCount;
        this.handler=handler;
    }

    @Override
    public void run() {
        Log.i("sss","run---1");
        // runCount is a shared array, so the count survives reposts. Runs 0 to 3 smooth-scroll 50 ms
        // apart, then setSelection(0) jumps straight to the top.
        if (runCount[0]++ < 4 && activity.listView.getFirstVisiblePosition() > 0) {
            Log.i("sss","run---2");
            activity.listView.smoothScrollToPosition(0);
            handler.postDelayed(this, 50);
        } else {
            Log.i("sss","run---3");
            activity.listView.setSelection(0);

        }
    }
}
