/*
 * Shows one full-width progress dialog for an activity and updates it in place. While it is
 * showing, later calls only change its text and progress; otherwise a new dialog is built from the
 * loading layout and shown. dismissDialog clears the reference so the next call builds a new one.
 */
package com.selbezo.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.duowan.groundhog.mctools.R;

public class ProgressDialogHelper {
    private Activity activity;
    private  Dialog dialog;
    private CircularProgressView progressView;
    public ProgressDialogHelper(Activity act){
        activity = act;
    }
    public void dismissDialog() {
        if(dialog!=null)
        dialog.dismiss();
        dialog=null;
    }

    public void showProgress(int per, String tips) {
        try {
            if (dialog != null && dialog.isShowing()){
                progressView.setTextStr(tips);
                progressView.setProgress(per);
            }
            else {
                // Dismisses a dialog that exists but is no longer showing, before it is replaced.
                dismissDialog();
                dialog = new Dialog(activity, R.style.dialogNoTitle);
                Window window = dialog.getWindow();
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width=WindowManager.LayoutParams.MATCH_PARENT;
                lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
                View contentView = activity.getLayoutInflater().inflate(R.layout.loading_dialog, null);
                progressView = (CircularProgressView) contentView.findViewById(R.id.loading_progress_view);
                progressView.setTextStr(tips);
                progressView.setProgress(per);
                contentView.setVisibility(View.VISIBLE);
                // The key listener consumes Back presses and outside taps are turned off, so
                // neither closes the dialog.
                dialog.setOnKeyListener(new BackKeyListener(this));
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } catch (Exception e) {
            // Exceptions from building or showing are printed and swallowed, so the caller gets no
            // signal.
            e.printStackTrace();
        }
    }
}
