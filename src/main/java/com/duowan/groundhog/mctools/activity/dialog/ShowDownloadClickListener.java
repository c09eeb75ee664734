/*
 * Opens DownloadGameActivity from the resource dialog's context and closes the dialog. Unlike the
 * dialog's own back button, it does not call the listener's onCancel.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.switchversion.DownloadGameActivity;

class ShowDownloadClickListener implements View.OnClickListener {
    final McResourceDialog dialog;
    ShowDownloadClickListener(McResourceDialog dialog)
    {
        
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.context.startActivity(new Intent(dialog.context, DownloadGameActivity.class));
        dialog.dismiss();
    }
    

}
