/*
 * Click listener that records the installed game version as the current one, starts StarActivity
 * in a new task and then kills its own process.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.StarActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;

final class RestartGameClickListener implements android.view.View.OnClickListener {
    final Context context;
    final Dialog dialog;

    RestartGameClickListener(Context context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String version = McInstallInfoUtil.getMCVersion(context);
        PrefsStore.setMcCurrentVersion(context, version);
        Intent intent = new Intent(context, StarActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start StarActivity. The
        // start is issued before the process is killed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        dialog.dismiss();
    }
}
