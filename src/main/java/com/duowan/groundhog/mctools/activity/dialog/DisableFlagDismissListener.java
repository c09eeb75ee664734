/*
 * Click listener that turns off the process-wide ToolUtils.isVersionCheckEnabled flag and then
 * closes the dialog. The flag stays off for every reader of it.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

import com.selbezo.app.util.ToolUtils;

final class DisableFlagDismissListener implements View.OnClickListener {
    final Dialog dialog;

    DisableFlagDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ToolUtils.isVersionCheckEnabled = false;
        dialog.dismiss();
    }
}
