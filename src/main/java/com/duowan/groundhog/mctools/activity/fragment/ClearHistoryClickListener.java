/*
 * Asks the user to confirm clearing the search history: a click builds an alert dialog on the
 * activity's context. Its confirm button hands off to ClearHistoryConfirmListener and its cancel
 * button only closes the dialog.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.AlertDialog;
import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {

    final McResourceSearchActivity activity;

    ClearHistoryClickListener(final McResourceSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
        builder.setTitle("提示");
        builder.setMessage("是否确认清空?");
        // Passing a null listener makes the negative button just dismiss the dialog.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new ClearHistoryConfirmListener(this)).show();
    }
}
