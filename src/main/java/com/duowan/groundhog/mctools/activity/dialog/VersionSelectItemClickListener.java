/*
 * Handles a click in a list of numeric choices. The value comes from
 * versionAdapter.getPlayerCount(position). A value other than currentValue is saved with
 * PrefsStore.setFloatMaxConnection and passed to the task. The dialog closes after the click
 * unless an exception is thrown first.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.VersionAdapter;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

final class VersionSelectItemClickListener implements AdapterView.OnItemClickListener {
    final VersionAdapter versionAdapter;
    final int currentValue;
    final Context context;
    final Task task;
    final Dialog dialog;

    VersionSelectItemClickListener(VersionAdapter versionAdapter, int currentValue,Context context,Task task,Dialog dialog){
        this.versionAdapter = versionAdapter;
        this.currentValue = currentValue;
        this.context = context;
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            int version = versionAdapter.getPlayerCount(position);
            // Picking the current value only closes the dialog, without saving or running the
            // task.
            if (version != currentValue) {
                // Values above 5 also show a tip toast before saving; for example, 6 shows it and
                // 5 does not.
                if(version > 5){
                    ToastUtil.showShortRes(context.getApplicationContext(), R.string.float_update_first_connect_time_tip);
                }
                PrefsStore.setFloatMaxConnection(context, version);
                // A null task still leaves the new value saved.
                if (task != null) {
                    task.execute(version);
                }
            }
            dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
