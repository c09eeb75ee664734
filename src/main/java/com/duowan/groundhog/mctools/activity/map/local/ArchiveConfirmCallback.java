/*
 * Receives the edit dialog's result: params[0] is the new name and params[1] is the Dialog. If
 * countMatches already finds the name, a toast appears and the dialog stays open. Otherwise the
 * dialog closes, progress shows and ArchiveRunnable copies the world on a new thread.
 */
package com.duowan.groundhog.mctools.activity.map.local;

import android.app.Dialog;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class ArchiveConfirmCallback implements Task {
    final ArchiveButtonListener outer;

    ArchiveConfirmCallback(ArchiveButtonListener outer) {
        this.outer = outer;
    }

    @Override
    public void execute(Object... params) {
        if (params == null || params.length != 2)
            return;
        String newName = params[0].toString();
        if (outer.activity.countMatches(newName, false) > 0) {
            ToastUtil.showResDirect(outer.activity.getApplicationContext(), R.string.archive_name_exist);
            return;
        }
        Dialog dialog = (Dialog) params[1];
        dialog.dismiss();
        ToastUtil.showDevOnly(outer.activity.context, "开始存档");
        outer.activity.showProgress("");
        new Thread(new ArchiveRunnable(this, newName)).start();
    }
}
