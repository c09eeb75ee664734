package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.util.Task;

 final class ChoiceZeroClickListener implements View.OnClickListener {
     final Task callback;
     final Dialog d;
    ChoiceZeroClickListener(Task callback, Dialog d)
    {
        this.callback = callback;
        this.d = d;
    }

        @Override
        public void onClick(View v) {
            // Without a callback the click does nothing and the dialog stays open. Otherwise it
            // closes and reports choice 0.
            if(callback!=null){d.dismiss();callback.execute(0);}
        }
    }
