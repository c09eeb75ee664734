/*
 * Handles a click in the line-selection list. Picking a row other than the one in
 * Constant.ip_option shows a success toast, stores the index in that global and in preferences
 * under "operator_selected", and runs the task with that row's adapter item. The dialog then
 * closes.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.selbezo.model.Constant;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

final class OperatorSelectClickListener implements AdapterView.OnItemClickListener {
    final Activity activity;
    final SharedPreferences preferences;
    final Task task;
    final ArrayAdapter adapter;
    final Dialog dialog;

    OperatorSelectClickListener(Activity activity,SharedPreferences preferences,Task task,ArrayAdapter adapter,Dialog dialog){
        this.activity = activity;
        this.preferences = preferences;
        this.task = task;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int ip_option, long id) {
        try {
            // Clicking the row that is already selected only closes the dialog.
            if (Constant.ip_option != ip_option) {
                ToastUtil.showShortDirect(activity, "线路切换成功");
                Constant.ip_option = ip_option;
                // commit() writes synchronously, so the choice is on disk before the task runs.
                preferences.edit().putInt("operator_selected", ip_option).commit();
                if (task != null) {
                    // The adapter item at the clicked index is passed, so the list order must
                    // match the stored index.
                    task.execute(adapter.getItem(ip_option));
                }
            }
            dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
