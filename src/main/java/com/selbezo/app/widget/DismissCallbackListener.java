/*
 * Dismiss listener for DialogHelper's dialog that runs the Task given to showDialog; a null Task
 * makes dismissal do nothing extra.
 */
package com.selbezo.app.widget;

import android.content.DialogInterface;

import com.selbezo.util.Task;

class  DismissCallbackListener implements DialogInterface.OnDismissListener
{
    final DialogHelper helper;
    final Task callback;

    DismissCallbackListener(DialogHelper helper, Task callback)
    {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        if(callback!=null){
            callback.execute();
        }
    }
}
