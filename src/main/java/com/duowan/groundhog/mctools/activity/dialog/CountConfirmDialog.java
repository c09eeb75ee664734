/*
 * Shows a centred confirm/cancel dialog whose text is the get_coin_confirm string formatted with a
 * count. CountDialogClickListener forwards a confirm to the ConfirmCallback and closes the dialog
 * after either button.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;

public class CountConfirmDialog extends Dialog {
    /**
     * Created during field initialisation, before the constructor's initViews attaches it to both
     * buttons.
     */
    View.OnClickListener clickListener = new CountDialogClickListener(this);

    private Context context;

    ConfirmCallback callback;

    private int count;

    public CountConfirmDialog(Context context, int count, ConfirmCallback callback) {
        super(context, R.style.counselSureDialogStyle);
        this.context = context;
        this.count = count;
        this.setContentView(R.layout.count_confirm_dialog);
        this.setCancelable(true);
        // A touch outside the window also cancels this dialog, and cancelling that way never
        // reaches callback.
        this.setCanceledOnTouchOutside(true);
        this.callback = callback;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is 85% of the screen width; the height wraps the content.
        params.width = (int) (DensityUtil.getScreenWidth(context) * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);

        initViews();
    }

    public void initViews() {
        findViewById(R.id.count_confirm_btn).setOnClickListener(clickListener);
        findViewById(R.id.count_cancel_btn).setOnClickListener(clickListener);

        TextView countText = (TextView) findViewById(R.id.count_text);
        // count is the format argument of the get_coin_confirm string.
        countText.setText(context.getString(R.string.get_coin_confirm, count));
    }

}
