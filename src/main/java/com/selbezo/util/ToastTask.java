/*
 * Holds a toast's string resource id, duration, context and vertical offset; running it posts a
 * ToastShower to ToastUtil.mainHandler, which shows the toast there.
 */
package com.selbezo.util;

import android.content.Context;

final class ToastTask implements Runnable{
    final int message;
    final int duration;
    final Context context;
    final int yOffset;
    ToastTask(int message,int duration,Context context,int yOffset){
        this.message=message;
        this.duration=duration;
        this.context=context;
        this.yOffset=yOffset;
    }
    @Override
    public void run() {
        ToastUtil.mainHandler.post(new ToastShower(this));
    }

}
