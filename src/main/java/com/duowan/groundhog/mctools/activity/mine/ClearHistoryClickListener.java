/*
 * Asks for confirmation before search history is cleared. The negative button has no listener and
 * only dismisses the dialog. Confirming runs ClearConfirmListener, which does the clearing.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.app.AlertDialog;
import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
    final UserSearchActivity activity;

    ClearHistoryClickListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 清空确认提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage("是否确认清空?");
        builder.setNegativeButton("取消", null);
        // show() is called on the builder returned by setPositiveButton, so the dialog appears as
        // soon as it is built.
        builder.setPositiveButton("确定", new ClearConfirmListener(this)).show();
    }
}
