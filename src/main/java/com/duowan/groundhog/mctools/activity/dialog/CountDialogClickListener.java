/*
 * Handles both buttons of CountConfirmDialog: only the confirm button calls onConfirm, and the
 * dialog is dismissed after either click.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;

import com.duowan.groundhog.mctools.R;

class CountDialogClickListener implements View.OnClickListener {
    final CountConfirmDialog dialog;

    CountDialogClickListener(CountConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.count_confirm_btn:
            // callback is called without a null check, so it must be non-null.
            dialog.callback.onConfirm();// 确定收取
            break;
        }
        dialog.dismiss();
    }
}
