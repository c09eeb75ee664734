/*
 * Click handler that checks McInstallInfoUtil.isInstallMc and, when it reports true, clears
 * MainActivity.levelLoaded and calls ToolUtils.startGame. Otherwise it shows an info dialog with
 * one OK button. It uses the static MainActivity.instance as context, so that field must be set
 * before a click arrives. Any exception is printed and swallowed.
 */
package com.duowan.groundhog.mctools.activity;

import android.app.AlertDialog;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.pesdk.util.McInstallInfoUtil;

class InstallMcClickListener implements View.OnClickListener {
    final MainActivity activity;

    InstallMcClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            if (McInstallInfoUtil.isInstallMc(MainActivity.instance)) {
                activity.levelLoaded = false;
                ToolUtils.startGame(MainActivity.instance, true);
            } else {
                AlertDialog dialog = new AlertDialog.Builder(MainActivity.instance)
                        .setTitle(activity.getResources().getString(R.string.mctools_not_mc)).setIcon(android.R
                                .drawable.ic_dialog_info).setNegativeButton(activity.getResources().getString(R.string
                                .ok), new EmptyDialogListener(this)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
