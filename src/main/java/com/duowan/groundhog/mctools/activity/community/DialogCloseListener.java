/*
 * Click handler that dismisses its dialog and then, after a 200 ms delay on a Handler, finishes
 * WritePostActivity through FinishActivityRunnable.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    /**
     * Package-visible because FinishActivityRunnable reads this field to find the activity to
     * finish.
     */
    final WritePostActivity activity;
    private final Dialog dialog;

    DialogCloseListener(WritePostActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        new Handler().postDelayed(new FinishActivityRunnable(this), 200L);
    }
}
