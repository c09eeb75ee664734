/*
 * Shows a toast by reusing the one shared ToastUtil.uiToast: under ToastUtil.toastLock it updates
 * the existing toast's text and duration or creates it, places it bottom center raised by yOffset,
 * and shows it.
 */
package com.selbezo.util;

import android.view.Gravity;
import android.widget.Toast;

class ToastShower implements Runnable{
    final ToastTask task;
    ToastShower(ToastTask task){
        this.task=task;
    }
    @Override
    public void run() {
        synchronized (ToastUtil.toastLock){
            if(ToastUtil.uiToast!=null){
                ToastUtil.uiToast.setText(task.message);
                ToastUtil.uiToast.setDuration(task.duration);
            }else{
                ToastUtil.uiToast=Toast.makeText(task.context, task.message, task.duration);
            }

            ToastUtil.uiToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, task.yOffset);
            ToastUtil.uiToast.show();
        }
    }
}
