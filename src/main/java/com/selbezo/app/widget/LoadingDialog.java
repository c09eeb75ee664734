package com.selbezo.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;

/**
 * Small modal dialog with a spinner and a message; setProgress shows a percentage with the text.
 */
public class LoadingDialog extends Dialog {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showLoading(String message) {
        messageView.setText(message);
        if (!isShowing()) {
            show();
        }
    }

    public void setProgress(int percent, String message) {
        messageView.setText(message + " " + percent + "%");
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
