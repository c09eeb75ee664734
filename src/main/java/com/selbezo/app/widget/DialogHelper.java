/*
 * Shows one centered, modal dialog at a time from an inflated layout and runs an optional Task
 * once that dialog is dismissed. showDialog creates a dialog only when none is showing, and
 * dismissDialog closes it and clears the reference so the next call builds a fresh one.
 */
package com.selbezo.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;

public class DialogHelper {
    private Activity activity;
    private TextView messageView;
    private Dialog dialog;

    public DialogHelper(Activity activity){
        this.activity = activity;
    }

    /**
     * Setting dialog to null afterwards lets the next showDialog create a new dialog; dismissing a
     * showing dialog fires its dismiss listener, so the Task passed to showDialog runs here too.
     */
    public void dismissDialog(){
        if (dialog!=null){
            Log.i("test5", "dlg is dismiss prev");
            dialog.dismiss();
            Log.i("test5", "dlg is dismiss next");
        }else{
            Log.i("test5", "dlg isdismiss is null");
        }
        dialog=null;
    }

    public void showDialog(int id, String message,Task actionCallback){
        try {
            // A call made while a dialog is still showing is ignored, including its message and
            // Task.
            if(dialog==null || !dialog.isShowing()){
                dismissDialog();
                dialog =new Dialog(activity,R.style.dialog);
                Window w = dialog.getWindow();
                WindowManager.LayoutParams lp= new WindowManager.LayoutParams();
                lp.gravity= Gravity.CENTER;
                View view =activity.getLayoutInflater().inflate(id, null);
                messageView= (TextView) view.findViewById(R.id.message);

                // The layout needs no R.id.message view; when one exists, a blank message hides it
                // instead of leaving an empty line.
                if(messageView!=null){
                    if(!StringUtil.isBlank(message))
                        messageView.setText(message);
                    else
                        messageView.setVisibility(View.GONE);
                }

                view.setVisibility(View.VISIBLE);
                w.setAttributes(lp);
                dialog.setContentView(view);
                // Touches outside do not close it, so the Task runs only on an explicit dismiss.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DismissCallbackListener(this, actionCallback));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessage(String text){
        showDialog(R.layout.message,text,null);
    }
}
