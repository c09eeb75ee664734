/*
 * Posted to the UI thread at the end of ResetSafeModeTask to show a short toast saying safe mode
 * has been set.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import com.selbezo.util.ToastUtil;

class ResetDoneToastRunnable implements Runnable {
    final ResetSafeModeTask task;

    ResetDoneToastRunnable(ResetSafeModeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShort(task.fragment.activity.getApplicationContext(), "安全模式设置完成");
    }
}
