/*
 * Handler that answers every message, whatever its code, by showing ToolGridFragment's tip bubble;
 * onResume posts to it with a delay.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.os.Handler;
import android.os.Message;

class RefreshHandler2 extends Handler {   
    final ToolGridFragment fragment;
    RefreshHandler2(ToolGridFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment.showTipBubble();
    }
}
