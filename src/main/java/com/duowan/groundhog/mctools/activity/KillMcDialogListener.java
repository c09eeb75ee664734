/*
 * Dialog button handler that calls McInstallInfoUtil.killMc. It then broadcasts the
 * "com.duowan.relfashmap" action with extra position 1, so receivers of that action run after the
 * kill call returns.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.selbezo.pesdk.util.McInstallInfoUtil;

class KillMcDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    KillMcDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        McInstallInfoUtil.killMc(MainActivity.instance);
        Intent i = new Intent();
        i.putExtra("position", 1);
        i.setAction("com.duowan.relfashmap");
        activity.sendBroadcast(i);
    }
}
