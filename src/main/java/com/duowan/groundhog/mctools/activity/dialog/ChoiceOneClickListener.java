package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.util.Task;

final class ChoiceOneClickListener implements View.OnClickListener{
        final Task callback;
        final Dialog d;
        ChoiceOneClickListener(Task callback, Dialog d)
        {
            this.callback = callback;
            this.d = d;
        }

    @Override
    public void onClick(View v) {
        // This is the same as the zero-choice listener but reports 1. Without a callback the
        // dialog stays open.
        if(callback!=null){d.dismiss();callback.execute(1);}
    }
}
