/*
 * Handles the dialog's cancel button by closing the dialog and setting the controller's cancelled
 * flag, which both ApkDownloadTask and ApkDownloadThread poll to stop reading; nothing shown
 * clears it again.
 */
package com.selbezo.core.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final UpdateController controller;

    CancelClickListener(UpdateController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        controller.cancelled = true;
    }
}
