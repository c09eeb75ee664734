/*
 * No-op listener for the OK button of the notice dialog that InstallMcClickListener shows;
 * dismissing the dialog is the only effect.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final InstallMcClickListener installListener;

    EmptyDialogListener(InstallMcClickListener installListener) {
        this.installListener=installListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
