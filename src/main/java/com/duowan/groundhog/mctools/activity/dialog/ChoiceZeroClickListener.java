/*
 * Click handler that closes a dialog and passes the integer 0 to a Task; with a null Task the
 * click does nothing and the dialog stays open.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.util.Task;

 final class ChoiceZeroClickListener implements View.OnClickListener {
     final Task callback;
     final Dialog dialog;
    ChoiceZeroClickListener(Task callback, Dialog dialog)
    {
        this.callback = callback;
        this.dialog = dialog;
    }

        @Override
        public void onClick(View v) {
            if(callback!=null){dialog.dismiss();callback.execute(0);}
        }
    }
