/*
 * Closes the dialog and runs the task with argument 1; when the task is null, the click does
 * nothing, not even closing the dialog.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.util.Task;

final class OptionOneClickListener implements View.OnClickListener {
    final Task task;
    final Dialog dialog;

    OptionOneClickListener(Task task,Dialog dialog){
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (task != null) {
            dialog.dismiss();
            task.execute(1);
        }
    }
}
